/*
 * Continuation with a result and an int state but no target field. Its invokeSuspend saves the
 * result, sets the top bit of state and hands itself back to owner.suspendRecord.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateContinuation extends ContinuationImpl {
    public final PackageRecorder owner;
    public Object result;
    public int state;

    public SuspendStateContinuation(PackageRecorder packageRecorder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = packageRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.suspendRecord(this);
    }
}
