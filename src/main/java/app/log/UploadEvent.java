package app.log;

/**
 * 日志上报器：SDK 的每条日志事件交给 setupCallback（SDK 初始化时给出的监听）。
 */
public final class UploadEvent {
    public final UploadListener setupCallback;

    public UploadEvent(LogReporterConfig config, UploadListener setupCallback) {
        this.setupCallback = setupCallback;
    }
}
