package statsevents;

/** A stats event with its value, as reported by the SDK. */
public class StatsEvent extends BaseEvent {
    public String value;
}
