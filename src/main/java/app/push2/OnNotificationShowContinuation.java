package app.push2;

import app.common.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a notification display to Flutter on the listener channel. PushReceiver builds one per
 * display.
 */
public final class OnNotificationShowContinuation extends Oa.j_2 implements Function2 {
    public final PushServiceImpl service;
    public final MoNotify2 notification;

    public OnNotificationShowContinuation(PushServiceImpl service, MoNotify2 notification, Ma.d completion) {
        super(2, completion);
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new OnNotificationShowContinuation(this.service, this.notification, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs to completion in one pass and never suspends.
        OnNotificationShowContinuation continuation = (OnNotificationShowContinuation) create((cb.v) p1, (Ma.d) p2);
        Ia.n_2 unit = Ia.n_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        Ya.e.o(result);
        ChannelHolder channelHolder = this.service.host;
        ReplyCallback callback = new ReplyCallback(0);
        MoNotify2 message = this.notification;
        String prefix = channelHolder.sdkPrefix;
        // ".<prefix>" is appended only when sdkPrefix is non-empty.
        String channelName = StringUtils.join("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onNotificationShow",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // Show replies are tagged 5, distinct from the other listener events.
        new BasicMessageChannel<>(messenger, channelName, codec).send(Ja.m_2.n(message), new ChannelReplyHandler(callback, channelName, 5));
        return Ia.n_2.a;
    }
}
