/*
 * Turns the outcome of one channel call, a kotlin.Result, into a reply sent through a
 * BasicMessageChannel.Reply. The kind given to the constructor picks the value type that is cast
 * on success and the formatter that is applied on failure. For kinds 0 to 18, a success sends a
 * one-element list holding the value. A failure sends the formatter's output: BaseQuery for 0 to
 * 2, ChannelSupport.describeThrowable for 3 and 4, AppUtils for 5 to 7, and
 * ChannelSupport.describeChannelError for 8 to 18. Every other kind hands both the reply and the
 * Result to SDKMMSecurityAPI.
 */
package app.channel;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.im.body.MessageSendResult;
import app.im.body.SyncHistoryResult;

import app.device.BaseQuery;
import app.error.ChannelSupport;
import app.ids.AppUtils;

import com.talvetra.quanquan.platform.SDKMMSecurityAPI;

import httpdns.HttpDnsResponseData;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.jvm.functions.Function1;

/**
 * Implements Function1 so an instance can be passed wherever a one-argument Kotlin callback is
 * expected; invoke is its only behaviour.
 */
public final class PigeonReplyHandler implements Function1 {

    /**
     * Fixed at construction; it selects the cast type and the error formatter, and 19 or above, or
     * any negative value, goes to SDKMMSecurityAPI.
     */
    public final int kind;
    /**
     * In kinds 0 to 18 each invoke calls this reply exactly once, unless a cast throws before the
     * call.
     */
    public final BasicMessageChannel.Reply reply;

    /**
     * The arguments are reply first and kind second, the reverse of the field order.
     */
    public PigeonReplyHandler(BasicMessageChannel.Reply reply, int kind) {
        this.kind = kind;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object input) {
        Object result;
        switch (this.kind) {
            case 0: {
                PreLoginResult data;
                // input must be a kotlin.Result; anything else throws ClassCastException before a reply is
                // sent.
                result = input;
                // A failed Result takes the error branch, and that reply replaces
                // the value reply.
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                // A null error from Results.resultError selects the value branch, which then reads
                // the value from the same Result.
                if (error == null) {
                    Object v = Results.resultValue(result);
                    // A failure held as the value is replaced by null, so the reply then carries null instead
                    // of that object.
                    if (v instanceof Result.Failure) v = null;
                    // The cast accepts null, but any value that is not a PreLoginResult throws
                    // ClassCastException, and then no reply is sent.
                    data = (PreLoginResult) v;
                    // Every value branch wraps its value in a one-element list before replying.
                    reply.reply(CollectionsKt.listOf(data));
                } else {
                    // Kinds 0 to 2 format failures with BaseQuery.describeThrowable, and the reply
                    // carries only that formatted error.
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                // Unit is the Kotlin no-value result; callers of this branch get nothing else
                // back.
                return Unit.INSTANCE;
            }
            // Expects a Boolean or null; a true value is sent as the list [true], and null is sent
            // as [null].
            case 1: {
                Boolean value;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    value = (Boolean) v;
                    reply.reply(CollectionsKt.listOf(value));
                } else {
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                return Unit.INSTANCE;
            }
            // LoginResult is not imported, so this cast refers to this package's LoginResult and
            // not to app.auth.LoginResult.
            case 2: {
                LoginResult next;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    next = (LoginResult) v;
                    reply.reply(CollectionsKt.listOf(next));
                } else {
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                return Unit.INSTANCE;
            }
            // Same shape as kind 1, a Boolean wrapped in a one-element list, but failures go
            // through the ChannelSupport formatter.
            case 3: {
                Boolean value2;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    value2 = (Boolean) v;
                    reply.reply(CollectionsKt.listOf(value2));
                } else {
                    // Kind 3 formats failures with ChannelSupport.describeThrowable.
                    reply.reply(ChannelSupport.Companion.describeThrowable(error));
                }
                return Unit.INSTANCE;
            }
            // Expects an HttpDnsResponseData; any other non-null value throws ClassCastException
            // before the reply.
            case 4: {
                HttpDnsResponseData data;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    data = (HttpDnsResponseData) v;
                    reply.reply(CollectionsKt.listOf(data));
                } else {
                    // Kind 4 formats failures with ChannelSupport.describeThrowable.
                    reply.reply(ChannelSupport.Companion.describeThrowable(error));
                }
                return Unit.INSTANCE;
            }
            // Kinds 5 to 7 format failures with AppUtils.toErrorDetails; this kind sends a Boolean
            // on success.
            case 5: {
                Boolean value3;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    value3 = (Boolean) v;
                    reply.reply(CollectionsKt.listOf(value3));
                } else {
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return Unit.INSTANCE;
            }
            // Performs no cast, so a value of any type, or null, is wrapped and sent, and this
            // branch cannot throw ClassCastException.
            case 6: {
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    Object data2 = v;
                    reply.reply(CollectionsKt.listOf(data2));
                } else {
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return Unit.INSTANCE;
            }
            // Expects a String; a token "abc" is sent as ["abc"].
            case 7: {
                String token;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    token = (String) v;
                    reply.reply(CollectionsKt.listOf(token));
                } else {
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return Unit.INSTANCE;
            }
            // Kinds 8 to 18 format failures with ChannelSupport.describeChannelError; this kind
            // sends a Boolean on success.
            case 8: {
                Boolean value;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    value = (Boolean) v;
                    reply.reply(CollectionsKt.listOf(value));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            // Kinds 9 and 10 both expect a SyncHistoryResult and behave the same; only their kind
            // number differs.
            case 9: {
                SyncHistoryResult syncHistoryResult;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    syncHistoryResult = (SyncHistoryResult) v;
                    reply.reply(CollectionsKt.listOf(syncHistoryResult));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 10: {
                SyncHistoryResult syncHistoryResult2;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    syncHistoryResult2 = (SyncHistoryResult) v;
                    reply.reply(CollectionsKt.listOf(syncHistoryResult2));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            // Kinds 11 to 18 all expect a MessageSendResult and behave the same, so each of these
            // eight numbers maps to the same reply shape.
            case 11: {
                MessageSendResult messageSendResult;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                MessageSendResult messageSendResult2;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult2 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult2));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                MessageSendResult messageSendResult3;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult3 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult3));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                MessageSendResult messageSendResult4;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult4 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult4));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                MessageSendResult messageSendResult5;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult5 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult5));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 16: {
                MessageSendResult messageSendResult6;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult6 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult6));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 17: {
                MessageSendResult messageSendResult7;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult7 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult7));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            case 18: {
                MessageSendResult messageSendResult8;
                result = input;
                Throwable error = Results.resultError(result);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = Results.resultValue(result);
                    if (v instanceof Result.Failure) v = null;
                    messageSendResult8 = (MessageSendResult) v;
                    reply.reply(CollectionsKt.listOf(messageSendResult8));
                } else {
                    reply.reply(ChannelSupport.Companion.describeChannelError(error));
                }
                return Unit.INSTANCE;
            }
            // Kinds 19 to 22 and the default pass the whole Result and the reply to SDKMMSecurityAPI
            // and return what it returns.
            case 19: {
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, input);
            }
            case 20: {
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, input);
            }
            case 21: {
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, input);
            }
            case 22: {
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, input);
            }
            default: {
                // Any kind outside 0 to 22, a negative one included, also lands here.
                return SDKMMSecurityAPI.Companion.replyResult(this.reply, input);
            }
        }
    }
}
