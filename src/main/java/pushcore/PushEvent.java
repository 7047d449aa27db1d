package pushcore;

// A push event: its type and data
public class PushEvent {
    public int type;
    public Object data;
}
