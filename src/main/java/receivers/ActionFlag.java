package receivers;

/** A flag a broadcast sets: 1 once the awaited action arrived with its extra set. */
public final class ActionFlag {
    public volatile int state;
}
