/*
 * Coroutine body that delivers a pass-through message to Flutter as a one-element list on the
 * onReceivePassThroughMessage listener channel of service.host. PushReceiver has already copied
 * the message into MoMessage2. create makes a new instance holding the same service and message
 * for a new completion. invoke builds one and runs its body at once, since the body never
 * suspends.
 */
package app.push2;

import text.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

public final class OnPassThroughContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PushServiceImpl service;
    public final MoMessage2 message;

    public OnPassThroughContinuation(PushServiceImpl service, MoMessage2 message, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
        this.message = message;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new OnPassThroughContinuation(this.service, this.message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        OnPassThroughContinuation continuation = (OnPassThroughContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume result is rethrown, so nothing is sent.
        kotlin.ResultKt.throwOnFailure(result);
        ChannelHolder channelHolder = this.service.host;
        CallbackFunction callback = new CallbackFunction(0);
        MoMessage2 passThroughMessage = this.message;
        String prefix = channelHolder.sdkPrefix;
        // With a non-empty sdkPrefix the name ends in '.' plus the prefix. An empty prefix, as
        // ChannelHolder sets it, leaves the base name.
        String channelName = StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onReceivePassThroughMessage",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // The message is sent once without waiting; any reply reaches a ChannelReplyHandler built
        // from the callback and channel name.
        new BasicMessageChannel<>(messenger, channelName, codec).send(kotlin.collections.CollectionsKt.listOf(passThroughMessage), new ChannelReplyHandler(callback, channelName, 3));
        return kotlin.Unit.INSTANCE;
    }
}
