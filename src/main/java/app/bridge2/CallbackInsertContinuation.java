/*
 * Coroutine body that hands a callback id and result string to a platform view's JS bridge. The
 * launcher builds it with a null parent continuation. create copies the captured view, id and
 * result into a new instance bound to the given continuation. invokeSuspend then makes one
 * insertCallback call and returns without ever suspending.
 */
package app.bridge2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.normelix.mk.core.jsbridge.BridgeBase;

public final class CallbackInsertContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MKPlatformView host;
    public final String callbackId;
    public final String result;

    public CallbackInsertContinuation(MKPlatformView platformView, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.host = platformView;
        this.callbackId = str;
        this.result = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.callbackId;
        String str2 = this.result;
        return new CallbackInsertContinuation(host, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs its body directly,
        // returning Unit whatever the body returned.
        CallbackInsertContinuation task = (CallbackInsertContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumption carrying a failure is rethrown here, before any bridge work is attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        BridgeBase b = host.getJsBridge();
        // With no bridge attached to the view, the result is dropped without any log.
        if (b != null) {
            b.insertCallback(callbackId, result);
        }
        return Unit.INSTANCE;
    }
}
