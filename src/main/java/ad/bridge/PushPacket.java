package ad.bridge;

// A packet the push connection received; its key names it for timing records
public class PushPacket {
    public final String key;

    public PushPacket(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
