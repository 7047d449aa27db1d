/*
 * Coroutine body that completes a pending permission request with success. It takes the reply
 * function stored on the service, answers it with Boolean.TRUE, and then clears the stored reply.
 * invoke creates a new instance through create and runs its body immediately, as nothing in it
 * suspends.
 */
package app.push2;

import app.channel.ResultReplies;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class ResultSuccessContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PushServiceImpl service;

    public ResultSuccessContinuation(PushServiceImpl service, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ResultSuccessContinuation(this.service, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResultSuccessContinuation continuation = (ResultSuccessContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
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
        // When no reply is pending nothing is sent, yet the slot is still set to null below.
        if (pigeonReplyHandler != null) {
            Boolean granted = Boolean.TRUE;
            ResultReplies.replySuccess(pigeonReplyHandler, granted);
        }
        // Clearing after replying leaves null for any later success or failure run, so the same
        // request is never answered twice.
        pushService.setPendingPermissionReply(null);
        return kotlin.Unit.INSTANCE;
    }
}
