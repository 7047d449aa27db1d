package ad.bridge;

/** A JS bridge call waiting for its answer: the page's call id, the callback to run and the bridge. */
public class BridgeCallback {
    public final String cid;
    public final String callbackId;
    public final Bridge bridge;

    public BridgeCallback(String cid, String callbackId, Bridge bridge) {
        this.cid = cid;
        this.callbackId = callbackId;
        this.bridge = bridge;
    }

    /** Runs a callback of the page with a JSON argument. */
    public interface Bridge {
        void insertCallback(String callbackId, String json);
    }
}
