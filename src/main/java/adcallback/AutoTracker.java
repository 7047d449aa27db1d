package adcallback;

/**
 * The auto-tracker's process-wide state.
 */
public final class AutoTracker {
    public static final ListenerRegistry registry = new ListenerRegistry();
}
