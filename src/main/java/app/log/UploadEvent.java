package app.log;

/**
 * 日志上报器：SDK 的每条日志事件交给 setupCallback（SDK 初始化时给出的监听）。
 */
public final class UploadEvent {
    public final UploadListener setupCallback;

    public UploadEvent(LogReporterConfig config, UploadListener setupCallback) {
        this.setupCallback = setupCallback;
    }

    /** A batch of a page's log lines: the listener gets it as a log event of the batch's level, named by its type. */
    public void onEvent(app.log2.PageLogEvent event) {
        java.util.Map<String, Object> info = new java.util.HashMap<>();
        info.put("logs", event.getLogs());
        info.put("isFirst", event.isFirst());
        info.put("msg", event.getMsg());
        setupCallback.onUploadEvent(this, new LogEvent(event.getLevel(), event.getTypeName(), event.getBridgeType(), event.getModule(), null, null, null, null, info, null, false, System.currentTimeMillis()));
    }

    /** Tracks one event of a page: the listener gets it as an info log event named [name], with the page address. */
    public void track(String name, java.util.Map<?, ?> params, String url) {
        setupCallback.onUploadEvent(this, new LogEvent(LogLevel.INFO, name, BridgeType.NATIVE, null, null, url, null, null, params, null, false, System.currentTimeMillis()));
    }
}
