package face;

import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;

/** Settings of the face-verification session: OSS upload, frame collection, signing, and the OCR'd name and number. */
public final class FaceSdkConfig {
    private static final FaceSdkConfig INSTANCE = new FaceSdkConfig();

    public OSSConfig ossConfig;
    public AndroidClientConfig androidClientConfig;
    public boolean fullFrameCollect;
    public boolean needContentSig;
    public String certName = "";
    public String certNo = "";

    public static FaceSdkConfig getInstance() {
        return INSTANCE;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        return androidClientConfig;
    }

    /** The OSS settings; a video upload has one, so a missing one is an error. */
    public OSSConfig requireOssConfig() {
        if (ossConfig == null) {
            throw new IllegalStateException("no OSS config");
        }
        return ossConfig;
    }
}
