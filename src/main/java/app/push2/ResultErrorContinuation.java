package app.push2;

import app.channel.PigeonReplyHandler;

import kotlin.jvm.functions.Function2;

/**
 * Answers a pending permission request with a SecurityException failure.
 */
public final class ResultErrorContinuation extends Oa.j_2 implements Function2 {
    public final PushServiceImpl service;

    public ResultErrorContinuation(PushServiceImpl service, Ma.d completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new ResultErrorContinuation(this.service, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResultErrorContinuation continuation = (ResultErrorContinuation) create((cb.v) p1, (Ma.d) p2);
        Ia.n_2 unit = Ia.n_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        Ya.e.o(result);
        PushServiceImpl pushService = this.service;
        PigeonReplyHandler pigeonReplyHandler = pushService.pendingPermissionReply;
        if (pigeonReplyHandler != null) {
            Ia.i_2 failure = Ya.e.d(new SecurityException("Permission denied"));
            pigeonReplyHandler.invoke(new Ia.j_2(failure));
        }
        // Cleared whether or not a reply was pending, so a later result cannot answer the same
        // request.
        pushService.pendingPermissionReply = null;
        return Ia.n_2.a;
    }
}
