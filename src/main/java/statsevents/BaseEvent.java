package statsevents;

/** A stats event; events with the same key are buffered together. */
public class BaseEvent {
    public String key;
}
