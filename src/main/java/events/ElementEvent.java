package events;

/** An auto-tracked element event of the config: its type, element id and event name. */
public class ElementEvent {
    public int eventType;
    public String elementId = "";
    public String eventName = "";
}
