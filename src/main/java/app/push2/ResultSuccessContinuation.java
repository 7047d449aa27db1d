package app.push2;

import app.channel.PigeonReplyHandler;

import kotlin.jvm.functions.Function2;

/**
 * Answers a pending permission request with true.
 */
public final class ResultSuccessContinuation extends Oa.j_2 implements Function2 {
    public final PushServiceImpl service;

    public ResultSuccessContinuation(PushServiceImpl service, Ma.d completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new ResultSuccessContinuation(this.service, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResultSuccessContinuation continuation = (ResultSuccessContinuation) create((cb.v) p1, (Ma.d) p2);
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
            Boolean granted = Boolean.TRUE;
            pigeonReplyHandler.invoke(new Ia.j_2(granted));
        }
        // Cleared even when no reply was pending, so one request is never answered twice.
        pushService.pendingPermissionReply = null;
        return Ia.n_2.a;
    }
}
