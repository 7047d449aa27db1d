/*
 * Coroutine body that fails a pending permission request. It takes the reply function stored on
 * the service, answers it with a SecurityException saying permission was denied, and then clears
 * the stored reply. invoke builds a fresh instance through create and runs it at once, since
 * nothing here suspends.
 */
package app.push2;

import app.channel.ResultReplies;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class ResultErrorContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PushServiceImpl service;

    public ResultErrorContinuation(PushServiceImpl service, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ResultErrorContinuation(this.service, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResultErrorContinuation continuation = (ResultErrorContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        PushServiceImpl pushService = this.service;
        Function1 pigeonReplyHandler = pushService.getPendingPermissionReply();
        // With no pending reply nothing is sent, but the slot is still cleared below.
        if (pigeonReplyHandler != null) {
            ResultReplies.replyFailure(pigeonReplyHandler, new SecurityException("Permission denied"));
        }
        // Clearing after the reply means a later success or failure result finds null and cannot
        // answer the same request twice.
        pushService.setPendingPermissionReply(null);
        return kotlin.Unit.INSTANCE;
    }
}
