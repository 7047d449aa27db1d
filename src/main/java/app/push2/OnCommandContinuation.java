/*
 * Coroutine body that forwards a push command to Flutter. It maps commandType to the ReportType
 * whose code matches, widens commandValue to long, turns a null commandData into an empty string,
 * and sends the three values as one list on the onCommand listener channel of service.host. create
 * copies the captured fields into a new instance for a given completion. invoke builds one and
 * runs its body at once, since the body never suspends.
 */
package app.push2;

import text.StringUtils;
import app.util3.ChannelReplyHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import kotlin.jvm.functions.Function2;

public final class OnCommandContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String commandData;
    public final int commandType;
    public final int commandValue;
    public final PushServiceImpl service;

    public OnCommandContinuation(PushServiceImpl service, int commandType, int commandValue, String commandData, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.service = service;
        this.commandType = commandType;
        this.commandValue = commandValue;
        this.commandData = commandData;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new OnCommandContinuation(this.service, this.commandType, this.commandValue, this.commandData, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast, and whatever invokeSuspend returns is discarded in
        // favour of Unit.
        OnCommandContinuation continuation = (OnCommandContinuation) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any message is sent.
        kotlin.ResultKt.throwOnFailure(result);
        ChannelHolder channelHolder = this.service.host;
        ReportType type = null;
        ReportType[] values = ReportType.values();
        int length = values.length;
        int i = 0;
        // Linear search over ReportType values in which the first matching code wins. If no
        // constant has code 99, for example, a commandType of 99 falls back to NONE below.
        while (true) {
            if (i >= length) {
                break;
            }
            ReportType type2 = values[i];
            if (type2.code == this.commandType) {
                type = type2;
                break;
            }
            i++;
        }
        if (type == null) {
            type = ReportType.NONE;
        }
        ReportType type3 = type;
        final long j = (long) this.commandValue;
        String str = this.commandData;
        if (str == null) {
            str = "";
        }
        String command = str;
        CallbackFunction callback = new CallbackFunction(0);
        String prefix = channelHolder.sdkPrefix;
        // The channel name gets '.' plus sdkPrefix only when the prefix is non-empty;
        // ChannelHolder's constructor sets it empty, so the bare name is used.
        String channelName = StringUtils.concat("dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onCommand",
                prefix.length() > 0 ? ".".concat(prefix) : "");
        MessageCodec codec = (MessageCodec) ChannelHolder.messageCodec.getValue();
        BinaryMessenger messenger = channelHolder.messenger;
        // The send does not wait; the reply goes to a ChannelReplyHandler built from the callback
        // and the channel name.
        new BasicMessageChannel<>(messenger, channelName, codec).send(kotlin.collections.CollectionsKt.listOf(type3, Long.valueOf(j), command), new ChannelReplyHandler(callback, channelName, 1));
        return kotlin.Unit.INSTANCE;
    }
}
