/*
 * A one-step coroutine body that asks the loader's callbacks object to fetch a URL through a
 * CallbackDispatcher wrapping the caller's callback. If that request throws, the failure goes
 * straight to the callback. create copies the captured url, loader and callback into a new
 * instance bound to the given continuation, and invoke runs that copy at once. The body finishes
 * without suspending.
 */
package jallavo.flutter;

import app.media.CallbackDispatcher;

import com.momo.xeengine.gift.IResourceDownloader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResourceDownloadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final ResourceDownloader loader;
    public final IResourceDownloader.Callback callback;

    public ResourceDownloadLambda(String url, ResourceDownloader loader, IResourceDownloader.Callback callback, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ResourceDownloader loader = this.loader;
        IResourceDownloader.Callback callback = this.callback;
        return new ResourceDownloadLambda(url, loader, callback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ResourceDownloadLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String currentUrl = url;
        // A null url ends the body with null and never touches the loader or the callback.
        if (currentUrl != null) {
            ResourceDownloader downloader = loader;
            IResourceDownloader.Callback callback = this.callback;
            try {
                downloader.getCallbacks().downloadResource(currentUrl, (kotlin.jvm.functions.Function1) new CallbackDispatcher(callback, 16));
                return unit;
            } catch (Exception e) {
                // On a throw, the callback, if there is one, receives onComplete(false, null);
                // without a callback the body returns null instead of Unit.
                if (callback != null) {
                    callback.onComplete(false, null);
                } else {
                    unit = null;
                }
                return unit;
            }
        }
        return null;
    }
}
