/*
 * Coroutine body that reports a displayed notification to Flutter by sending the MoNotify2
 * prepared by PushReceiver as a one-element list on the onNotificationShow listener channel of
 * service.host. create produces a fresh instance with the same service and notification for each
 * completion. invoke creates one and runs its body directly, since the body contains no suspension
 * point.
 */
package app.push2;

import text.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

public final class OnNotificationShowContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PushServiceImpl service;
    public final MoNotify2 notification;

    public OnNotificationShowContinuation(PushServiceImpl service, MoNotify2 notification, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new OnNotificationShowContinuation(this.service, this.notification, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        OnNotificationShowContinuation continuation = (OnNotificationShowContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result, so no message is sent in that case.
        kotlin.ResultKt.throwOnFailure(result);
        ChannelHolder channelHolder = this.service.host;
        CallbackFunction callback = new CallbackFunction(0);
        MoNotify2 message = this.notification;
        String prefix = channelHolder.sdkPrefix;
        // The name is the base path alone unless sdkPrefix is non-empty, in which case '.' plus
        // the prefix is appended.
        String channelName = StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onNotificationShow",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // Sent once with no wait for the reply, which goes to a ChannelReplyHandler holding the
        // callback and channel name. PushReceiver launches this only for a non-null MoNotify.
        new BasicMessageChannel<>(messenger, channelName, codec).send(kotlin.collections.CollectionsKt.listOf(message), new ChannelReplyHandler(callback, channelName, 5));
        return kotlin.Unit.INSTANCE;
    }
}
