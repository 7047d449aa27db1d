package flow.internal;

/** A collector's slot in an {@link AbstractSharedFlow}. */
public abstract class FlowSlot {
}
