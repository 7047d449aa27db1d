package app.channel;

import Ia.i_2;
import Ia.j_2;
import Ia.n_2;

import Ja.m_2;

import app.im.body.MessageSendResult;
import app.im.body.SyncHistoryResult;

import app.device.BaseQuery;
import app.error.ChannelSupport;
import app.ids.AppUtils;

import com.talvetra.quanquan.platform.SDKMMSecurityAPI;

import app.context.AppContextHolder;

import app.results.ErrorResults;

import httpdns.HttpDnsResponseData;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.jvm.functions.Function1;

/**
 * Turns a finished call outcome into one Pigeon reply. kind chooses the expected value type and
 * how a failure is described.
 */
public final class PigeonReplyHandler implements Function1 {

    public final int kind;
    public final BasicMessageChannel.Reply reply;

    public PigeonReplyHandler(BasicMessageChannel.Reply reply, int kind) {
        this.kind = kind;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object input) {
        j_2 result;
        // Cases 0 to 18 share one shape: read V, check it for an error, then reply once with
        // either the value or the error.
        switch (this.kind) {
            case 0: {
                ConversationDataA data;
                // input must be a j_2; anything else throws ClassCastException before a reply is
                // sent.
                result = (j_2) input;
                // A non-null Throwable from j_2.a takes the error branch, and that reply replaces
                // the value reply.
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    // An i_2 held in V is replaced by null, so the reply then carries null instead
                    // of that object.
                    if (v instanceof i_2) v = null;
                    // A value of any other type throws ClassCastException here, and no reply is
                    // sent.
                    data = (ConversationDataA) v;
                    // Every value branch wraps its value with m_2.n before replying.
                    reply.reply(m_2.n(data));
                } else {
                    // Kinds 0 to 2 format failures with BaseQuery.describeThrowable.
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                return n_2.a;
            }
            case 1: {
                Boolean value;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    value = (Boolean) v;
                    reply.reply(m_2.n(value));
                } else {
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                return n_2.a;
            }
            case 2: {
                ConversationDataB next;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    next = (ConversationDataB) v;
                    reply.reply(m_2.n(next));
                } else {
                    reply.reply(BaseQuery.describeThrowable(error));
                }
                return n_2.a;
            }
            case 3: {
                Boolean value2;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    value2 = (Boolean) v;
                    reply.reply(m_2.n(value2));
                } else {
                    // Kind 3 alone formats failures with ErrorResults.c.
                    reply.reply(ErrorResults.c(error));
                }
                return n_2.a;
            }
            case 4: {
                HttpDnsResponseData data;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    data = (HttpDnsResponseData) v;
                    reply.reply(m_2.n(data));
                } else {
                    // Kind 4 alone formats failures with AppContextHolder.e.
                    reply.reply(AppContextHolder.e(error));
                }
                return n_2.a;
            }
            case 5: {
                Boolean value3;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    value3 = (Boolean) v;
                    reply.reply(m_2.n(value3));
                } else {
                    // Kinds 5 to 7 format failures with AppUtils.toErrorDetails.
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return n_2.a;
            }
            case 6: {
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    // No cast is made here, so a value of any type is passed through.
                    Object data2 = v;
                    reply.reply(m_2.n(data2));
                } else {
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return n_2.a;
            }
            case 7: {
                String token;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    token = (String) v;
                    reply.reply(m_2.n(token));
                } else {
                    reply.reply(AppUtils.toErrorDetails(error));
                }
                return n_2.a;
            }
            case 8: {
                Boolean value;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    value = (Boolean) v;
                    reply.reply(m_2.n(value));
                } else {
                    // Kinds 8 to 18 format failures with ChannelSupport.describeChannelError.
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 9: {
                // Kinds 9 and 10 both expect a SyncHistoryResult and differ only in the kind
                // number.
                SyncHistoryResult syncHistoryResult;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    syncHistoryResult = (SyncHistoryResult) v;
                    reply.reply(m_2.n(syncHistoryResult));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 10: {
                SyncHistoryResult syncHistoryResult2;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    syncHistoryResult2 = (SyncHistoryResult) v;
                    reply.reply(m_2.n(syncHistoryResult2));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 11: {
                // Kinds 11 to 18 all expect a MessageSendResult and differ only in the kind
                // number.
                MessageSendResult messageSendResult;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 12: {
                MessageSendResult messageSendResult2;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult2 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult2));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 13: {
                MessageSendResult messageSendResult3;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult3 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult3));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 14: {
                MessageSendResult messageSendResult4;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult4 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult4));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 15: {
                MessageSendResult messageSendResult5;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult5 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult5));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 16: {
                MessageSendResult messageSendResult6;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult6 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult6));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 17: {
                MessageSendResult messageSendResult7;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult7 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult7));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            case 18: {
                MessageSendResult messageSendResult8;
                result = (j_2) input;
                Throwable error = j_2.a(result.V);
                BasicMessageChannel.Reply reply = this.reply;
                if (error == null) {
                    Object v = result.V;
                    if (v instanceof i_2) v = null;
                    messageSendResult8 = (MessageSendResult) v;
                    reply.reply(m_2.n(messageSendResult8));
                } else {
                    reply.reply(ChannelSupport.describeChannelError(error));
                }
                return n_2.a;
            }
            // Kinds 19 to 22 and the default pass the whole j_2 and the reply to SDKMMSecurityAPI
            // and return what it returns.
            case 19: {
                j_2 v = (j_2) input;
                return SDKMMSecurityAPI.Companion.replyInitSdkResult(this.reply, v);
            }
            case 20: {
                j_2 v = (j_2) input;
                return SDKMMSecurityAPI.Companion.replyUploadResult(this.reply, v);
            }
            case 21: {
                j_2 v = (j_2) input;
                return SDKMMSecurityAPI.Companion.replySaveImageResult(this.reply, v);
            }
            case 22: {
                j_2 v = (j_2) input;
                return SDKMMSecurityAPI.Companion.replySaveVideoResult(this.reply, v);
            }
            // Any kind above 22 or below 0 ends up here and replies through replyMmuid.
            default: {
                j_2 v = (j_2) input;
                return SDKMMSecurityAPI.Companion.replyMmuid(this.reply, v);
            }
        }
    }
}
