/*
 * Holds a slot array plus two int counters and declares no methods.
 */
package flow.internal;

public abstract class AbstractSharedFlow {

    public FlowSlot[] slots;
    public int size;
    public int index;

}
