package pending;

/** A call whose caller may wait on the latch in latchHolder until the call completes. */
public class PendingCall {
    public final Object lock = new Object();
    public Object latchHolder;
}
