package ad.bridge;

import java.util.HashMap;

/** A small data item sent through the push channel. */
public class PushMessage {
    public String id;
    public String channel;
    public HashMap<String, String> extras;
}
