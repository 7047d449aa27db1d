package app.coroutine;

import Oa.c;

public final class ResumeStateContinuation extends c {
    public final PackageRecorder owner;
    public Object result;
    public int state;
    public PackageRecorder target;

    public ResumeStateContinuation(PackageRecorder packageRecorder, c continuation) {
        super(continuation);
        this.owner = packageRecorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state while keeping its lower bits, then hands control back to
        // resumeRecord.
        this.state |= Integer.MIN_VALUE;
        return this.owner.resumeRecord(this);
    }
}
