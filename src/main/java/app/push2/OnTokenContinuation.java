package app.push2;

import app.common.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a token result to Flutter on the listener channel.
 */
public final class OnTokenContinuation extends Oa.j_2 implements Function2 {
    public final String extra;
    public final int resultCode;
    public final String token;
    public final PushServiceImpl service;

    public OnTokenContinuation(PushServiceImpl service, int resultCode, String token, String extra, Ma.d completion) {
        super(2, completion);
        this.service = service;
        this.resultCode = resultCode;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public final Ma.d create(Object value, Ma.d completion) {
        return new OnTokenContinuation(this.service, this.resultCode, this.token, this.extra, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs to completion in one pass and never suspends.
        OnTokenContinuation continuation = (OnTokenContinuation) create((cb.v) p1, (Ma.d) p2);
        Ia.n_2 unit = Ia.n_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Na.a_2 suspended = Na.a_2.COROUTINE_SUSPENDED;
        Ya.e.o(result);
        ChannelHolder channelHolder = this.service.host;
        // resultCode is widened to long, and a null token or extra is replaced by "", so no null
        // reaches the codec.
        final long j = (long) this.resultCode;
        String str = this.token;
        if (str == null) {
            str = "";
        }
        String tokenValue = str;
        String str2 = this.extra;
        if (str2 == null) {
            str2 = "";
        }
        ReplyCallback callback = new ReplyCallback(0);
        String prefix = channelHolder.sdkPrefix;
        // ".<prefix>" is appended only when sdkPrefix is non-empty.
        String channelName = StringUtils.join("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onToken",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // The payload is positional: resultCode, token, extra. Token replies are tagged 4.
        new BasicMessageChannel<>(messenger, channelName, codec).send(Ja.m_2.o(Long.valueOf(j), tokenValue, str2), new ChannelReplyHandler(callback, channelName, 4));
        return Ia.n_2.a;
    }
}
