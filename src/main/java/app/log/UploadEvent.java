package app.log;

/**
 * 日志上报器：SDK 的每条日志事件交给 setupCallback（SDK 初始化时给出的监听）。
 */
public final class UploadEvent {
    public final UploadListener setupCallback;

    public UploadEvent(LogReporterConfig config, UploadListener setupCallback) {
        this.setupCallback = setupCallback;
    }

    /** Hands one native event, with its info and page address, to the listener as an info log. */
    public void track(String event, java.util.Map<?, ?> info, String url) {
        setupCallback.onUploadEvent(this, new LogEvent(LogLevel.INFO, event, BridgeType.NATIVE, null, null, url,
                null, null, info, null, false, System.currentTimeMillis()));
    }
}
