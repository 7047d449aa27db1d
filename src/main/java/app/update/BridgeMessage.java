package app.update;

import com.normelix.fep.feppkg.model.FepPackageConfig;

/** One offline package of a business id: its version code and the tag of its package files. */
public class BridgeMessage {
    public final String bid;
    public long verCode;
    public String packageTag = "";

    private String localDirectory;
    private FepPackageConfig packageConfig;

    public BridgeMessage(String bid) {
        this.bid = bid;
    }

    /** Where the package's files lie once it is found locally. */
    public String getLocalDirectory() {
        return localDirectory;
    }

    public FepPackageConfig getPackageConfig() {
        return packageConfig;
    }
}
