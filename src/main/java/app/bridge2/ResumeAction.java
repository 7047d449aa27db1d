package app.bridge2;

import Ia.Failure;
import Ia.Result;
import Ia.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Turns a Result into a Boolean resume: success passes its value on, failure resumes with FALSE.
 */
public final class ResumeAction implements Function1 {
    public final Ma.k_2 continuation;

    public ResumeAction(Ma.k_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object t) {
        // A success value must be a Boolean, or the cast fails.
        Object value = ((Result) t).value;
        if (!(value instanceof Failure)) {
            continuation.resumeWith((Boolean) value);
        }
        // This is null for a success, so each call resumes only once.
        Throwable exception = Result.exceptionOrNull(value);
        if (exception != null) {
            continuation.resumeWith(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
