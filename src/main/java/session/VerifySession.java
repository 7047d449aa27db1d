package session;

import com.dtf.face.config.AndroidClientConfig;

// The verification in progress: its certify id, client config, final OSS bucket and the name and
// number typed on the rare-character page
public final class VerifySession {
    private static final VerifySession INSTANCE = new VerifySession();
    public String certifyId;
    public String finalBucket;
    public String certName = "";
    public String certNo = "";
    public AndroidClientConfig clientConfig;

    public static VerifySession getInstance() {
        return INSTANCE;
    }

    public AndroidClientConfig getClientConfig() {
        return clientConfig;
    }
}
