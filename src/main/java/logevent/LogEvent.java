package logevent;

/** A tracked event: its category, action and label, with its payload and extra payload. */
public class LogEvent {
    public Object category;
    public Object action;
    public Object label;
    public Object payload;
    public Object extraPayload;
}
