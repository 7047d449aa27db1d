package app.push2;

import app.common.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a notification click to Flutter on the listener channel. PushReceiver builds one per
 * click.
 */
public final class OnNotificationClickContinuation extends Oa.j_2 implements Function2 {
    public final PushServiceImpl service;
    public final MoNotify2 notification;

    public OnNotificationClickContinuation(PushServiceImpl service, MoNotify2 notification, Ma.d completion) {
        super(2, completion);
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new OnNotificationClickContinuation(this.service, this.notification, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs to completion in one pass and never suspends.
        OnNotificationClickContinuation continuation = (OnNotificationClickContinuation) create((cb.v) p1, (Ma.d) p2);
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
        String channelName = StringUtils.join("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onNotificationClick",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // Click replies are tagged 2. Show uses 5, pass-through 3, token 4 and command 1.
        new BasicMessageChannel<>(messenger, channelName, codec).send(Ja.m_2.n(message), new ChannelReplyHandler(callback, channelName, 2));
        return Ia.n_2.a;
    }
}
