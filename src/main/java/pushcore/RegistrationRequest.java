package pushcore;

import java.util.BitSet;

// A registration request of the push client; setFields marks the optional int fields that are set
public class RegistrationRequest {
    public final BitSet setFields = new BitSet(3);
    public String id;
    public String appId;
    public String token;
    public String packageName;
    public String secret;
    public String appVersion;
    public int appVersionCode;
    public String sdkVersion;
    public int versionCode;
    public String alias;
    public String digest;
    public int status;
}
