package push;

// A push message received from a vendor push service
public class PushMessage {
    public String msgId;
    public String data;
}
