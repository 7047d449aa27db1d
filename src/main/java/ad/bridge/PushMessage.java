package ad.bridge;

/** A small data item sent through the push channel. */
public class PushMessage {
    public String id;
}
