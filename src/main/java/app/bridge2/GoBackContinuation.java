/*
 * Coroutine body that tries to handle a back action for a web view and reports through the
 * dispatcher whether the action was consumed. A back-intercept callback registered by the page
 * takes priority over the view's own history.
 */
package app.bridge2;

import kotlinx.coroutines.CoroutineScope;

import com.normelix.mk.business.base.ui.MKWebView;

import kotlin.jvm.functions.Function2;

import app.media.CallbackDispatcher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.text.TextUtils;

public final class GoBackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MKWebView webView;
    public final CallbackDispatcher callback;
    public GoBackContinuation(MKWebView mKWebView,
                               CallbackDispatcher callbackDispatcher, Continuation continuation) {
        super(2, continuation);
        this.webView= mKWebView;
        this.callback = callbackDispatcher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
      return  new GoBackContinuation(this.webView ,this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body of a fresh copy bound to the given continuation and returns whatever that
        // body returns.
        return ((GoBackContinuation)create((CoroutineScope)  obj , (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MKWebView g = webView ;
        CallbackDispatcher c =callback;
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // A non-empty backInterceptCallback means the page handles back itself: that callback
            // is invoked with a null argument and the view does not navigate.
            int handled = !TextUtils.isEmpty(g.backInterceptCallback) ? 1 : 0;
            if (handled != 0) {
                g.invokeCallback(g.backInterceptCallback, null) ;
            }

            // Example: interceptor set gives TRUE with no navigation; no interceptor but history
            // present gives goBack then TRUE; neither gives FALSE.
            Boolean flag = (handled != 0 ? true: false);
            if (flag){
                c.invoke(Boolean.TRUE);
            }else if (g.canGoBack()) {
                g.goBack();
                c.invoke(Boolean.TRUE);
            } else {
                c.invoke(Boolean.FALSE);
            }
        }  catch (Exception localException) {
            c.invoke(Boolean.FALSE);
            localException.printStackTrace();
        }

        return Unit.INSTANCE;
    }
}
