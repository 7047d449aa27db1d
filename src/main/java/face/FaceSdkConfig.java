package face;

import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;

import session.VerifySession;

/**
 * Settings of the face-verification upload: OSS use, frame collection and signing. The client config and the
 * name and number typed on the rare-character page are the session's (VerifySession).
 */
public final class FaceSdkConfig {
    private static final FaceSdkConfig INSTANCE = new FaceSdkConfig();

    public OSSConfig ossConfig;
    public boolean fullFrameCollect;
    public boolean needContentSig;

    public static FaceSdkConfig getInstance() {
        return INSTANCE;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        return VerifySession.getInstance().getClientConfig();
    }

    public String getCertName() {
        return VerifySession.getInstance().certName;
    }

    public void setCertName(String certName) {
        VerifySession.getInstance().certName = certName;
    }

    public String getCertNo() {
        return VerifySession.getInstance().certNo;
    }

    public void setCertNo(String certNo) {
        VerifySession.getInstance().certNo = certNo;
    }

    /** The OSS settings; a video upload has one, so a missing one is an error. */
    public OSSConfig requireOssConfig() {
        if (ossConfig == null) {
            throw new IllegalStateException("no OSS config");
        }
        return ossConfig;
    }
}
