/*
 * Callback that turns a result value into a Boolean resumption of the stored continuation. Any
 * failure is treated as FALSE instead of being rethrown.
 */
package app.bridge2;

import app.channel.Results;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public final class ResumeAction implements Function1 {
    public final Continuation continuation;

    public ResumeAction(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object t) {
        Throwable exception = Results.resultError(t);
        if (exception == null) {
            // On success, the value is cast to Boolean before resuming, so a non-Boolean value
            // throws ClassCastException here.
            continuation.resumeWith((Boolean) Results.resultValue(t));
        } else {
            // Each call resumes only once: a failure resumes with FALSE.
            continuation.resumeWith(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
