package app.update;

/** One offline package of a business id: its version code and the tag of its package files. */
public class BridgeMessage {
    public final String bid;
    public long verCode;
    public String packageTag = "";
    public String baseVersion;
    public String path;
    /** Where the page that asked for the package came from, and its extra tag. */
    public String source;
    public String extra;
    /** The page address the package was last looked up for. */
    public String url;
    /** The name a bridge call waits on the package under, and the package's data, read under lock. */
    public String name = "";
    public Object data;
    public final java.util.concurrent.locks.ReentrantReadWriteLock lock = new java.util.concurrent.locks.ReentrantReadWriteLock();
    private AppConfig config;
    private UpdateState state = UpdateState.None;

    public BridgeMessage(String bid) {
        this.bid = bid;
    }

    public BridgeMessage(String bid, String baseVersion) {
        this(bid);
        this.baseVersion = baseVersion;
    }

    public String getBid() {
        return bid;
    }

    /** Directory of the unpacked package files, or null before a version is ready. */
    public String getDirectory() {
        return path;
    }

    public String localDirectory() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return packageTag;
    }

    public void setTag(String tag) {
        packageTag = tag;
    }

    public long getVersion() {
        return verCode;
    }

    public AppConfig getConfig() {
        return config;
    }

    public UpdateState getState() {
        return state;
    }

    public void setState(UpdateState state) {
        this.state = state;
    }

    /** Points the entry at the package files of the given version and their parsed config. */
    public void update(long version, String path, AppConfig config) {
        this.verCode = version;
        this.path = path;
        this.config = config;
    }
}
