/*
 * Coroutine body that forwards a token registration result to Flutter. It widens resultCode to
 * long, replaces a null token or extra with an empty string, and sends the three values as one
 * list on the onToken listener channel of service.host. create copies the captured values into a
 * new instance for a new completion. invoke creates one and runs its body immediately because it
 * never suspends.
 */
package app.push2;

import text.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

public final class OnTokenContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String extra;
    public final int resultCode;
    public final String token;
    public final PushServiceImpl service;

    public OnTokenContinuation(PushServiceImpl service, int resultCode, String token, String extra, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
        this.resultCode = resultCode;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new OnTokenContinuation(this.service, this.resultCode, this.token, this.extra, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        OnTokenContinuation continuation = (OnTokenContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before anything is sent.
        kotlin.ResultKt.throwOnFailure(result);
        ChannelHolder channelHolder = this.service.host;
        // Widening int to long keeps every value unchanged; for example, -1 stays -1.
        final long j = (long) this.resultCode;
        String str = this.token;
        if (str == null) {
            str = "";
        }
        String tokenValue = str;
        // Both strings are normalized, so Flutter never receives null for token or extra. A null
        // token with extra "x" goes out as [code, "", "x"].
        String str2 = this.extra;
        if (str2 == null) {
            str2 = "";
        }
        CallbackFunction callback = new CallbackFunction(0);
        String prefix = channelHolder.sdkPrefix;
        // The suffix '.' plus sdkPrefix is appended only when the prefix is non-empty.
        String channelName = StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onToken",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // The list order is code, token, extra. Replies are handled by a ChannelReplyHandler given
        // the callback and this channel name.
        new BasicMessageChannel<>(messenger, channelName, codec).send(kotlin.collections.CollectionsKt.listOf(Long.valueOf(j), tokenValue, str2), new ChannelReplyHandler(callback, channelName, 4));
        return kotlin.Unit.INSTANCE;
    }
}
