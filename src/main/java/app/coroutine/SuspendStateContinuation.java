package app.coroutine;

import Oa.c;

public final class SuspendStateContinuation extends c {
    public final PackageRecorder owner;
    public Object result;
    public int state;

    public SuspendStateContinuation(PackageRecorder packageRecorder, c continuation) {
        super(continuation);
        this.owner = packageRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state while keeping its lower bits, before re-entering
        // suspendRecord.
        this.state |= Integer.MIN_VALUE;
        return this.owner.suspendRecord(this);
    }
}
