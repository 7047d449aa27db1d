/*
 * Callback that receives each log event together with the UploadEvent reporter that produced it.
 */
package app.log;

/**
 * 日志上传事件监听。
 */
public interface UploadListener {
    void onUploadEvent(UploadEvent event, LogEvent log);
}
