package app.push2;

import app.common.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a pass-through message to Flutter. PushReceiver only creates one for a non-null
 * message.
 */
public final class OnPassThroughContinuation extends Oa.j_2 implements Function2 {
    public final PushServiceImpl service;
    public final MoMessage2 message;

    public OnPassThroughContinuation(PushServiceImpl service, MoMessage2 message, Ma.d completion) {
        super(2, completion);
        this.service = service;
        this.message = message;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new OnPassThroughContinuation(this.service, this.message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs to completion in one pass and never suspends.
        OnPassThroughContinuation continuation = (OnPassThroughContinuation) create((cb.v) p1, (Ma.d) p2);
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
        MoMessage2 passThroughMessage = this.message;
        String prefix = channelHolder.sdkPrefix;
        // ".<prefix>" is appended only when sdkPrefix is non-empty.
        String channelName = StringUtils.join("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onReceivePassThroughMessage",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // Pass-through replies are tagged 3.
        new BasicMessageChannel<>(messenger, channelName, codec).send(Ja.m_2.n(passThroughMessage), new ChannelReplyHandler(callback, channelName, 3));
        return Ia.n_2.a;
    }
}
