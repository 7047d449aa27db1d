package app.log;

import com.talvetra.quanquan.sdk_setup.SDKMkSetup$init$7;

/**
 * 上传事件，携带 SDK 初始化回调。
 */
public final class UploadEvent {
    public final SDKMkSetup$init$7 setupCallback;

    public UploadEvent(LogReporterConfig config, SDKMkSetup$init$7 setupCallback) {
        this.setupCallback = setupCallback;
    }
}
