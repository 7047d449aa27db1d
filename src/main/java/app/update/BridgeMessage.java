package app.update;

/** One offline package of a business id: its version code and the tag of its package files. */
public class BridgeMessage {
    public final String bid;
    public long verCode;
    public String packageTag = "";

    public BridgeMessage(String bid) {
        this.bid = bid;
    }
}
