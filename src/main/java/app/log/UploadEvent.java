package app.log;

/**
 * 日志上报器：SDK 的每条日志事件交给 setupCallback（SDK 初始化时给出的监听）。
 */
public final class UploadEvent {
    public final UploadListener setupCallback;

    public UploadEvent(LogReporterConfig config, UploadListener setupCallback) {
        this.setupCallback = setupCallback;
    }

    /** Tracks one event of a page: the listener gets it as an info log event named [name], with the page address. */
    public void track(String name, java.util.Map<?, ?> params, String url) {
        setupCallback.onUploadEvent(this, new LogEvent(LogLevel.INFO, name, BridgeType.NATIVE, null, null, url, null, null, params, null, false, System.currentTimeMillis()));
    }
}
