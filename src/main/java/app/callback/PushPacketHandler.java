/*
 * Routes many unrelated callbacks through one class, and each instance serves a single role chosen
 * by the object held in `target`. One role dispatches push-service packets by command: per-client
 * channels (SECMSG, BIND, KICK) go to clients in ClientRegistry, while channel 0 handles PING,
 * SYNC and NOTIFY, including heartbeat statistics kept in SharedPreferences. Other roles read
 * unsigned bytes from a ByteBuffer, find a Glide Encoder in a list, build an empty EnumSet from a
 * parameterized type, forward interstitial ad events as SparseArray maps, parse a telecom login
 * response, wrap a Glide resource, and handle a Flutter dislike dialog. Every method casts
 * `target` to the type its role needs, so calling a method on an instance built for another role
 * throws ClassCastException.
 */
package app.callback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.auth.OffNumberResult;

import bitmap.EndOfStreamException;
import bitmap.ResourceTranscoder;
import bitmap.StreamReader;

import app.bridge.MwcEngine;

import cn.com.chinatelecom.account.api.ResultListener;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.google.gson.JsonIOException;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.push.service.XMPushService;

import errors.ErrorInfo;
import common.StringUtils;

import config.HttpConfig;

import app.device.SystemInfo;

import dislike.DislikeCallback;

import factory.ObjectFactory;

import identifier.ChatTypeMapper;

import gdt.AdErrorHolder;
import interstitial.AdHolderState;
import interstitial.AdWrapper;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.push.jobs.ClientLoginInfo;
import push.PacketTimings;
import push.TimingEntry;
import app.push.jobs.DisconnectJob;
import app.push.jobs.HeartbeatManager;
import jobs.MessageUtil;
import app.push.jobs.PingJob;
import jobs.ProtocolHandler;
import app.push.jobs.ClientRegistry;
import jobs.SendMessageJob;
import app.push.jobs.ServiceCallback;
import app.push.jobs.UnbindEvent;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import logging.AdLogger;

import pushlog.DebugLog;

import app.worker3.AdData;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionHandler;

import protocol.AckMessage;
import protocol.BindResponse;
import protocol.ConfigMessage;
import protocol.EventLogger;
import protocol.HeartbeatConfig;
import protocol.KickMessage;
import ad.bridge.LogCacheTask;
import ad.bridge.MediaHelper;
import protocol.MessageBasket;
import protocol.MessageHeader;
import protocol.NotifyMessage;
import protocol.PayloadDecoder;
import protocol.PingMessage;
import protocol.PushMessage;
import protocol.ServerType;
import protocol.SyncMessage;

import reader.ByteReader;

import report.ErrorReporter;

import com.bumptech.glide.load.engine.Resource;

import flutter.unionad.selfrender.SelfRenderNativeAdView;

import telecom.auth.TelecomAuthLogin;

import timing.TimingRegistry;

import transcode.AdEventListener;

public final class PushPacketHandler implements ByteReader, NativeADMediaListener, ErrorReporter, ObjectFactory, ResultListener,
        UnifiedInterstitialADListener, DislikeCallback, StreamReader, AdEventListener {
    // The object this handler works on; its type depends on which callback the instance serves.
    public Object target;

    /**
     * Stores the object without checking its type, so a mismatch only shows up at the first
     * callback that casts it.
     */
    public PushPacketHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onError(ErrorInfo error) {
        // A null error is dropped without logging; otherwise `target` is cast to String and passed
        // as the second argument of the log call.
        if (error != null) {
            // These two values fill the two %s placeholders in the format string, in this order.
            Object[] args = {"MK_CREATE", error};
            MwcEngine.logError("MWCFactory", (String) target, "trigger error @event=%s, @error=%s", args);
        }
    }

    @Override
    public int getUInt16() throws EndOfStreamException {
        // Java evaluates the left operand first, so the first byte read becomes the high byte:
        // bytes 0x12 then 0x34 give 0x1234 = 4660. If only one byte remains, the first read
        // consumes it before the second read throws EndOfStreamException.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public void onDislikeSelected(String reason) {
        // `target` must be the ad view; the channel and the container are each null-checked on
        // their own, so one can run without the other.
        SelfRenderNativeAdView view = (SelfRenderNativeAdView) target;
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 用户点击不喜欢: " + reason);
        MethodChannel channel = view.channel;
        if (channel != null) {
            // A null reason is sent to the Dart side as an empty string, never as null.
            channel.invokeMethod("onDislike", reason == null ? "" : reason);
        }
        ViewGroup container = view.container;
        if (container != null) {
            // Clearing the container removes the ad's views after the user dislikes it.
            container.removeAllViews();
        }
    }

    // Dispatches a packet received by the push service by its command.
    public void handlePacket(PushMessage message) {
        // Branches first on the channel id: a non-zero channel carries per-client traffic, while
        // channel 0 carries connection-level commands. A command on the wrong channel matches no
        // branch and is ignored, so a PING on channel 5 does nothing.
        MessageHeader header = message.header;
        String command = header.command;
        int channelId = header.channelId;
        if (channelId != 0) {
            // The decimal channel id is the registry key and the value sent as the ext_chid extra.
            String chid = Integer.toString(channelId);
            if ("SECMSG".equals(message.header.command)) {
                // A SECMSG whose header carries an error is only logged and then dropped.
                if (message.header.hasError) {
                    DebugLog.debug("Recv SECMSG errCode = " + message.header.errorCode + " errStr = " + message.header.errorMessage);
                    return;
                }
                XMPushService service = (XMPushService) target;
                Collection channels = ClientRegistry.getInstance().getItemsByKey(Integer.toString(message.header.channelId));
                ClientLoginInfo item = null;
                // With exactly one client on the channel, that client is taken without checking
                // its account. With several, the first one whose account equals the packet's
                // sender wins. If none matches, item stays null.
                if (!channels.isEmpty()) {
                    Iterator iterator = channels.iterator();
                    if (channels.size() == 1) {
                        item = (ClientLoginInfo) iterator.next();
                    } else {
                        String from = message.getFrom();
                        while (iterator.hasNext()) {
                            ClientLoginInfo candidate = (ClientLoginInfo) iterator.next();
                            if (TextUtils.equals(from, candidate.account)) {
                                item = candidate;
                                break;
                            }
                        }
                    }
                }
                if (item == null) {
                    DebugLog.warn("error while notify channel closed! channel " + chid + " not registered");
                } else if ("5".equalsIgnoreCase(chid)) {
                    try {
                        byte[] payload = message.getPayload(item.security);
                        MessageHeader messageHeader = message.header;
                        HashMap extras = null;
                        // Timing extras are added only when the header carries an IM time;
                        // otherwise ChatTypeMapper gets null extras.
                        if (messageHeader.channelId == 5 && messageHeader.hasImTime) {
                            extras = new HashMap<>();
                            extras.put("t_im", String.valueOf(messageHeader.imTime));
                            extras.put("t_rt", String.valueOf(message.receiveTime));
                        }
                        ChatTypeMapper.handleMessage(service, payload, message.getPackageName(), extras);
                        return;
                    } catch (IllegalArgumentException e) {
                        DebugLog.error(e);
                    }
                } else {
                    // Every other channel gets a new_msg intent aimed at the client's package. It
                    // holds the payload obtained with the client's security value, the receive
                    // time and the channel id.
                    String packageName = item.packageName;
                    Intent intent = new Intent();
                    intent.setAction("com.xiaomi.push.new_msg");
                    intent.setPackage(packageName);
                    intent.putExtra("ext_rcv_timestamp", SystemClock.elapsedRealtime());
                    intent.putExtra("ext_chid", chid);
                    intent.putExtra("ext_raw_packet", message.getPayload(item.security));
                    intent.putExtra("ext_session", (String) null);
                    intent.putExtra("ext_security", item.security);
                    // The packet id is attached only to packets that MessageUtil classes as
                    // downward, so the receiver can match them to timing records.
                    if (MessageUtil.isDownwardPacket(message)) {
                        intent.putExtra("ext_downward_pkt_id", message.getPacketId());
                    }
                    if (item.peer != null) {
                        // A live messenger is preferred over a broadcast. A message with what=17
                        // carries the intent, and success returns at once.
                        Message msg = Message.obtain(null, 17, intent);
                        try {
                            item.peer.send(msg);
                            DebugLog.debug("message was sent by messenger for chid=" + chid);
                            return;
                        } catch (RemoteException e) {
                            // The peer is cleared so later packets skip the dead messenger, and
                            // this packet falls through to the broadcast path below.
                            item.peer = null;
                            String userId = item.account;
                            DebugLog.debug("peer may died: " + userId.substring(userId.lastIndexOf(64)));
                        }
                    }
                    // No broadcast is sent when the client's package equals the fixed package name
                    // checked here.
                    if (!"com.xiaomi.xmsf".equals(packageName)) {
                        String session = item.session;
                        String itemPackage = item.packageName;
                        String packetId = message.getPacketId();
                        DebugLog.debug(new StringBuilder("[Bcst] notify packet(blob) arrival. ").append(session).append(",").append(itemPackage).append(",")
                                .append(packetId).toString());
                        if (MessageUtil.isDownwardPacket(message)) {
                            TimingRegistry tracker = PacketTimings.registry;
                            String id = message.getPacketId();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // The handled time is recorded only if a timing entry already exists
                            // for this packet id; a missing entry is ignored.
                            TimingEntry record = (TimingEntry) ((ConcurrentHashMap) tracker.entries).get(id);
                            if (record != null) {
                                record.handledRealtime = elapsedRealtime;
                            }
                        }
                        HttpConfig.sendBroadcast(service, intent, item);
                    }
                }
            } else {
                boolean isBind = "BIND".equals(command);
                // The unbind state is read once here and shared by the BIND and KICK branches
                // below.
                UnbindEvent unbind = UnbindEvent.unbind;
                if (isBind) {
                    // The payload is decoded with the message key and parsed as a BindResponse
                    // over the full byte range, then the client is looked up by channel and
                    // sender.
                    byte[] data = PayloadDecoder.decode(message, message.key);
                    BindResponse response = new BindResponse();
                    response.mergeFrom(0, data.length, data);
                    String from = message.getFrom();
                    ClientLoginInfo item = ClientRegistry.getInstance().getItem(chid, from);
                    if (item != null) {
                        // On success the client moves to the bound state and the method returns.
                        if (response.success) {
                            DebugLog.debug("SMACK: channel bind succeeded, chid=" + message.header.channelId);
                            item.setState(UnbindEvent.binded, 1, 0, null, null);
                            return;
                        }
                        String errorType = response.errorType;
                        // Failure handling depends on the error type. "auth" sets code 5 and
                        // removes the client, and an invalid-sig reason also logs event 30502.
                        // "cancel" sets code 7 and removes the client. "wait" calls m(item) and
                        // sets code 7 but keeps the client registered. Any other type is only
                        // logged.
                        if ("auth".equals(errorType)) {
                            if ("invalid-sig".equals(response.reason)) {
                                DebugLog.debug("SMACK: bind error invalid-sig");
                                EventLogger.logEvent(30502, 1, 0, null);
                            }
                            item.setState(unbind, 1, 5, response.reason, errorType);
                            ClientRegistry.getInstance().removeItem(chid, from);
                        } else if ("cancel".equals(errorType)) {
                            item.setState(unbind, 1, 7, response.reason, errorType);
                            ClientRegistry.getInstance().removeItem(chid, from);
                        } else if ("wait".equals(errorType)) {
                            ((XMPushService) target).m(item);
                            item.setState(unbind, 1, 7, response.reason, errorType);
                        }
                        DebugLog.debug(new StringBuilder("SMACK: channel bind failed, chid=").append(chid).append(" reason=").append(response.reason).toString());
                        return;
                    }
                } else if ("KICK".equals(command)) {
                    byte[] data = PayloadDecoder.decode(message, message.key);
                    // Defaults are set before merging, so fields absent from the payload read as
                    // empty strings and code -1.
                    KickMessage kick = new KickMessage(1);
                    kick.type = "";
                    kick.reason = "";
                    kick.extra = "";
                    kick.code = -1;
                    kick.mergeFrom(0, data.length, data);
                    String from = message.getFrom();
                    String type = kick.type;
                    String reason = kick.reason;
                    StringBuilder builder = new StringBuilder("kicked by server, chid=").append(chid).append(" res= ");
                    int lastIndexOf;
                    String resource;
                    // The resource is the text after the last '/' of the sender: "a@b/r1" gives
                    // "r1". It is empty when the sender is empty or has no '/'.
                    if (!TextUtils.isEmpty(from) && (lastIndexOf = from.lastIndexOf("/")) != -1) {
                        resource = from.substring(lastIndexOf + 1);
                    } else {
                        resource = "";
                    }
                    DebugLog.debug(builder.append(resource).append(" type=").append(type).append(" reason=").append(reason).toString());
                    // Any kick type other than "wait" calls g(...) with 3 and removes the client
                    // from the registry.
                    if (!"wait".equals(type)) {
                        ((XMPushService) target).g(3, chid, from, reason, type);
                        ClientRegistry.getInstance().removeItem(chid, from);
                        return;
                    }
                    ClientLoginInfo item = ClientRegistry.getInstance().getItem(chid, from);
                    // For a "wait" kick the client is kept; m(item) runs and the state becomes
                    // unbind with codes 3 and 0. An unknown client is ignored.
                    if (item != null) {
                        ((XMPushService) target).m(item);
                        item.setState(unbind, 3, 0, reason, type);
                        return;
                    }
                }
            }
        } else if ("PING".equals(command)) {
            byte[] data = PayloadDecoder.decode(message, message.key);
            // A PING may come with an empty payload, and the config is applied only when the
            // parsed ping carries one.
            if (data != null && data.length > 0) {
                PingMessage ping = new PingMessage();
                ping.mergeFrom(0, data.length, data);
                if (ping.hasConfig) {
                    ProtocolHandler.instance.updateConfig(ping.config);
                }
            }
            if (!"com.xiaomi.xmsf".equals(((XMPushService) target).getPackageName())) {
                XMPushService service = (XMPushService) target;
                // The heartbeat action runs at most once per HeartbeatConfig.pingInterval,
                // measured on elapsed real time, and only while ServerType reports a connection.
                // The mark is updated before any job is queued.
                if (SystemClock.elapsedRealtime() - service.f0 >= HeartbeatConfig.pingInterval && ServerType.isConnected()) {
                    service.f0 = SystemClock.elapsedRealtime();
                    // If t() is false, n(true) is called directly. Otherwise isPingPreferred()
                    // chooses between a PingJob and a DisconnectJob with 17 followed by n(true).
                    if (!service.t()) {
                        service.n(true);
                    } else if (ServerType.isPingPreferred()) {
                        service.r(new PingJob(service, true));
                    } else {
                        service.r(new DisconnectJob(service, 17));
                        service.n(true);
                    }
                }
            }
            // A packet id of "1" is only logged; any other id records a ping event with code 3.
            if ("1".equals(message.getPacketId())) {
                DebugLog.debug("received a server ping");
            } else {
                EventLogger.logPingEvent(3, -1, null);
            }
            XMPushService service = (XMPushService) target;
            HeartbeatManager store = HeartbeatManager.getInstance(service.getApplicationContext());
            // Statistics are sent only when the store is both enabled and allowed to report. Each
            // block below reads and resets its own preference keys.
            if (store.isEnabled()) {
                if (store.isReportEnabled()) {
                    SharedPreferences prefs = store.prefs;
                    String changes = prefs.getString("record_hb_change", null);
                    if (!TextUtils.isEmpty(changes)) {
                        // Stored changes are records joined by "###" with fields joined by ":::".
                        // For example "net1:::W:::180000:::12345" yields net name net1, type W,
                        // interval 180000 and timestamp 12345. Records with fewer than four fields
                        // are skipped without a report.
                        String[] records = changes.split("###");
                        if (records != null) {
                            for (int i = 0; i < records.length; i++) {
                                if (!TextUtils.isEmpty(records[i])) {
                                    String[] fields = records[i].split(":::");
                                    if (fields != null && fields.length >= 4) {
                                        String netName = fields[0];
                                        String netType = fields[1];
                                        String interval = fields[2];
                                        String timestamp = fields[3];
                                        HashMap event = new HashMap<>();
                                        event.put("event", "change");
                                        event.put("model", Build.MODEL);
                                        event.put("net_type", netType);
                                        event.put("net_name", netName);
                                        event.put("interval", interval);
                                        event.put("timestamp", timestamp);
                                        store.report("category_hb_change", event, null);
                                        DebugLog.debug("[HB] report hb changed events.");
                                    }
                                }
                            }
                            // The whole key is removed after the loop, including records that were
                            // skipped.
                            prefs.edit().remove("record_hb_change").apply();
                        }
                    }
                    if (prefs.getBoolean("support_wifi_digest", false)) {
                        long reportedTime = prefs.getLong("record_support_wifi_digest_reported_time", 0L);
                        long currentTimeMillis = System.currentTimeMillis();
                        // 1296000000 ms is 15 days, so the support event is reported at most once
                        // per 15 days. The stored time is the value read before reporting.
                        if (currentTimeMillis - reportedTime > 1296000000L) {
                            HashMap event = new HashMap<>();
                            event.put("event", "support");
                            event.put("model", Build.MODEL);
                            event.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                            store.report("category_hb_change", event, null);
                            DebugLog.debug("[HB] report support wifi digest events.");
                            prefs.edit().putLong("record_support_wifi_digest_reported_time", currentTimeMillis).apply();
                        }
                    }
                    long countStart = prefs.getLong("record_hb_count_start", -1L);
                    // -1 means no counting window has started, so nothing is reported.
                    if (countStart != -1L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The window closes after 259200000 ms (3 days), or at once if the start
                        // is later than now, which happens when the clock moved back.
                        if (countStart > currentTimeMillis || currentTimeMillis - countStart >= 259200000L) {
                            int shortCount = prefs.getInt("record_short_hb_count", 0);
                            int longCount = prefs.getInt("record_long_hb_count", 0);
                            // Counts go out only if either is positive. For example, 4 short and 2
                            // long heartbeats report count "6".
                            if (shortCount > 0 || longCount > 0) {
                                long startTime = prefs.getLong("record_hb_count_start", -1L);
                                // The reported interval is this fixed constant, not a stored
                                // value.
                                String interval = String.valueOf(235000);
                                String start = String.valueOf(startTime);
                                String end = String.valueOf(System.currentTimeMillis());
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("interval", interval);
                                    object.put("c_short", String.valueOf(shortCount));
                                    object.put("c_long", String.valueOf(longCount));
                                    object.put("count", String.valueOf(shortCount + longCount));
                                    object.put("start_time", start);
                                    object.put("end_time", end);
                                    String json = object.toString();
                                    HashMap event = new HashMap<>();
                                    event.put("event", "long_and_short_hb_count");
                                    store.report("category_hb_count", event, json);
                                    DebugLog.debug("[HB] report short/long hb count events.");
                                } catch (Throwable ignored) {
                                }
                            }
                            // Both counters reset and a new window starts even when nothing was
                            // reported or reporting threw.
                            long now = System.currentTimeMillis();
                            prefs.edit().putInt("record_short_hb_count", 0).putInt("record_long_hb_count", 0)
                                    .putLong("record_hb_count_start", now).apply();
                        }
                    }
                    // The timeout-count window keeps its start in memory on the store and uses the
                    // same 3-day and clock-moved-back rule.
                    if (store.statStart != -1L) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long ptcStart = store.statStart;
                        if (ptcStart > currentTimeMillis || currentTimeMillis - ptcStart >= 259200000L) {
                            String start = String.valueOf(ptcStart);
                            String end = String.valueOf(System.currentTimeMillis());
                            int mobileCount = prefs.getInt("record_mobile_ptc", 0);
                            // Mobile and wifi counts are reported and reset independently, each
                            // only when positive, and both use the same start and end strings.
                            if (mobileCount > 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("net_type", "M");
                                    object.put("ptc", mobileCount);
                                    object.put("start_time", start);
                                    object.put("end_time", end);
                                    String json = object.toString();
                                    HashMap event = new HashMap<>();
                                    event.put("event", "ptc_event");
                                    store.report("category_lc_ptc", event, json);
                                    DebugLog.debug("[HB] report ping timeout count events of mobile network.");
                                } catch (Throwable ignored) {
                                }
                                prefs.edit().putInt("record_mobile_ptc", 0).apply();
                            }
                            int wifiCount = prefs.getInt("record_wifi_ptc", 0);
                            if (wifiCount > 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("net_type", "W");
                                    object.put("ptc", wifiCount);
                                    object.put("start_time", start);
                                    object.put("end_time", end);
                                    String json = object.toString();
                                    HashMap event = new HashMap<>();
                                    event.put("event", "ptc_event");
                                    store.report("category_lc_ptc", event, json);
                                    DebugLog.debug("[HB] report ping timeout count events of wifi network.");
                                } catch (Throwable ignored) {
                                }
                                prefs.edit().putInt("record_wifi_ptc", 0).apply();
                            }
                            // The new window start goes both into the store field and into
                            // record_ptc_start, so the two agree.
                            store.statStart = System.currentTimeMillis();
                            prefs.edit().putLong("record_ptc_start", store.statStart).apply();
                        }
                    }
                }
                // While a trial is active, every ping resets the timeout counter to zero.
                if (store.trialActive) {
                    store.timeoutCount.getAndSet(0);
                }
            }
            // Iterating a copy means changes made to the source collection during invoke() do not
            // disturb this loop.
            for (Iterator iterator = new ArrayList<>(service.B0).iterator(); iterator.hasNext();) {
                ServiceCallback callback = (ServiceCallback) iterator.next();
                callback.invoke();
            }
        } else if ("SYNC".equals(command)) {
            // SYNC has three handled subcommands: CONF applies a config, U queues a log-upload
            // task, and P acknowledges. Any other subcommand is ignored.
            if ("CONF".equals(message.header.subCommand)) {
                byte[] data = PayloadDecoder.decode(message, message.key);
                ConfigMessage config = new ConfigMessage();
                config.mergeFrom(0, data.length, data);
                ProtocolHandler.instance.updateConfig(config);
                return;
            }
            if (TextUtils.equals("U", message.header.subCommand)) {
                byte[] data = PayloadDecoder.decode(message, message.key);
                SyncMessage sync = new SyncMessage();
                // Defaults are set before merging; retryCount -1 stays when the payload omits it.
                sync.url = "";
                sync.token = "";
                sync.startTime = 0L;
                sync.endTime = 0L;
                sync.force = false;
                sync.maxSizeKb = 0;
                sync.retryCount = -1;
                sync.mergeFrom(0, data.length, data);
                XMPushService service = (XMPushService) target;
                // Double-checked locking creates the shared helper once. The service is stored as
                // its secondary on every call, not only at creation.
                if (MediaHelper.instance == null) {
                    synchronized (MediaHelper.class) {
                        if (MediaHelper.instance == null) {
                            MediaHelper.instance = new MediaHelper(service);
                        }
                    }
                }
                MediaHelper.instance.secondary = service;
                MediaHelper helper = MediaHelper.instance;
                String url = sync.url;
                String token = sync.token;
                Date start = new Date(sync.startTime);
                Date end = new Date(sync.endTime);
                // The size limit arrives in kilobytes and is converted to bytes: 512 becomes
                // 524288.
                int maxSize = sync.maxSizeKb * 1024;
                boolean force = sync.force;
                ((ConcurrentLinkedQueue) helper.primary).add(new LogCacheTask(helper, maxSize, start, end, url, token, force));
                // The task is queued before the drain is scheduled with zero delay, so the drain
                // sees it.
                helper.scheduleDrain(0L);
                // The reply goes on channel 0 with the same command, subcommand "UCA" and the
                // original packet id, so the server can pair it with its request.
                PushMessage reply = new PushMessage();
                reply.setChannelId(0);
                reply.setCommand(message.header.command, "UCA");
                reply.setPacketId(message.getPacketId());
                XMPushService sender = (XMPushService) target;
                sender.j(new SendMessageJob(sender, reply, 1));
                return;
            }
            if (TextUtils.equals("P", message.header.subCommand)) {
                byte[] data = PayloadDecoder.decode(message, message.key);
                AckMessage request = new AckMessage();
                request.mergeFrom(0, data.length, data);
                PushMessage reply = new PushMessage();
                reply.setChannelId(0);
                reply.setCommand(message.header.command, "PCA");
                reply.setPacketId(message.getPacketId());
                AckMessage ack = new AckMessage();
                // The acknowledgement echoes the request's basket when there is one; otherwise the
                // PCA reply carries an empty AckMessage.
                if (request.hasBasket) {
                    MessageBasket basket = request.basket;
                    ack.hasBasket = true;
                    ack.basket = basket;
                }
                reply.setPayload(ack.toByteArray(), null);
                XMPushService service = (XMPushService) target;
                service.j(new SendMessageJob(service, reply, 1));
                DebugLog.debug("ACK msgP: id = " + message.getPacketId());
                return;
            }
        } else if ("NOTIFY".equals(message.header.command)) {
            byte[] data = PayloadDecoder.decode(message, message.key);
            NotifyMessage notify = new NotifyMessage();
            // Defaults are set before merging, and the parsed notice is only logged.
            notify.errorCode = 0;
            notify.description = "";
            notify.level = -1;
            notify.mergeFrom(0, data.length, data);
            DebugLog.debug("notify by server err = " + notify.errorCode + " desc = " + notify.description);
        }
    }

    @Override
    public int read(byte[] bytes, int length) {
        ByteBuffer buffer = (ByteBuffer) target;
        // Copies up to `length` bytes from the buffer's position into the start of `bytes`. With 3
        // bytes left and length 8 it copies 3 and returns 3, and the next call returns -1. A
        // length of 0 also returns -1.
        int count = Math.min(length, buffer.remaining());
        if (count == 0) {
            return -1;
        }
        buffer.get(bytes, 0, count);
        return count;
    }

    @Override
    public short getUInt8() throws EndOfStreamException {
        ByteBuffer buffer = (ByteBuffer) target;
        // Throws rather than returning a sentinel, which lets getUInt16 stop partway.
        if (buffer.remaining() < 1) {
            throw new EndOfStreamException();
        }
        // Masking keeps the value unsigned: byte 0xFF gives 255, not -1.
        return (short) (buffer.get() & 0xff);
    }

    /**
     * Scans the list in `target` under this object's lock and returns the first entry whose type
     * equals the requested class or is a supertype of it. Order therefore decides ties: an entry
     * for Object placed first matches every class. Returns null when nothing matches.
     */
    public synchronized Encoder getEncoder(Class type) {
        int size = ((ArrayList) target).size();
        for (int i = 0; i < size; i++) {
            ChannelMessageHandler entry = (ChannelMessageHandler) ((ArrayList) target).get(i);
            if (entry.type.isAssignableFrom(type)) {
                return entry.encoder;
            }
        }
        return null;
    }

    @Override
    public Object construct() {
        Type type = (Type) target;
        // `target` must be a parameterized type whose first argument is a class. EnumSet<Color>
        // gives an empty set of Color, while a raw EnumSet or a type-variable argument throws
        // JsonIOException.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public void onADClicked() {
        // Each of the three event methods builds a two-entry map that differs only in its event
        // code, and skips the call when the wrapper or its callback is missing.
        AdLogger.log("onADClicked");
        AdWrapper wrapper = ((AdHolderState) target).adWrapper;
        if (wrapper != null && wrapper.eventCallback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60004); array.put(-99999985, Void.class);
            wrapper.eventCallback.apply(array);
        }
    }

    @Override
    public void onADClosed() {
        AdLogger.log("onADClose");
        AdWrapper wrapper = ((AdHolderState) target).adWrapper;
        if (wrapper != null && wrapper.eventCallback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60006); array.put(-99999985, Void.class);
            wrapper.eventCallback.apply(array);
        }
    }

    @Override
    public void onADExposure() {
        AdLogger.log("onADExposure");
        AdWrapper wrapper = ((AdHolderState) target).adWrapper;
        if (wrapper != null && wrapper.eventCallback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60009); array.put(-99999985, Void.class);
            wrapper.eventCallback.apply(array);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
    }

    /**
     * Nothing happens without a load callback. The interstitial ad is wrapped only once, so this
     * method and onVideoCached pass the same wrapper under key 50005.
     */
    @Override
    public void onADReceive() {
        AdLogger.log("adn onADReceive");
        AdHolderState holder = (AdHolderState) target;
        if (holder.loadCallback != null) {
            if (holder.adWrapper == null) {
                UnifiedInterstitialAD ad = holder.interstitialAd;
                AdWrapper wrapper = new AdWrapper(0);
                wrapper.ad = ad;
                holder.adWrapper = wrapper;
            }
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60008);
            array.put(-99999985, null);
            array.put(50005, holder.adWrapper);
            holder.loadCallback.apply(array);
        }
    }

    @Override
    public void onCancel() {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 用户取消不喜欢");
    }

    @Override
    public void onNoAD(AdError error) {
        AdLogger.log("adnOnError adError = " + error);
        AdHolderState holder = (AdHolderState) target;
        // On failure the ad error is wrapped in an AdErrorHolder under key 50006 instead of a
        // wrapper.
        if (holder.loadCallback != null) {
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60001);
            array.put(-99999985, null);
            array.put(50006, new AdErrorHolder(error));
            holder.loadCallback.apply(array);
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onResult(String response) {
        // An empty or null response is logged as "empty", and its report carries the fixed
        // description rather than the response.
        SystemInfo.log("CtccAuthManager", "login:" + (TextUtils.isEmpty(response) ? "empty" : "received"));
        OffNumberResult result = new OffNumberResult();
        boolean empty = TextUtils.isEmpty(response);
        TelecomAuthLogin login = (TelecomAuthLogin) target;
        if (empty) {
            result.success = false;
            result.desc = "未知错误";
            login.notifyOffNumberResult(result);
            TelecomAuthLogin.sendReport(login, false, result.desc);
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            // optInt gives 0 for a missing or non-numeric result, so a reply without "result"
            // takes the success path and then depends on "data". For example
            // {"result":0,"data":{...}} succeeds and {"result":-1,"msg":"x"} fails with
            // description "x".
            int code = object.optInt("result");
            result.resultCode = String.valueOf(code);
            if (code == 0) {
                JSONObject data = object.optJSONObject("data");
                // A zero result without a data object is a failure; the report gets the raw
                // response.
                if (data == null) {
                    result.success = false;
                    result.desc = "获取失败";
                    login.notifyOffNumberResult(result);
                    TelecomAuthLogin.sendReport(login, false, response);
                    return;
                }
                result.success = true;
                // The codes are stored on the login object before the listener is notified, so the
                // listener can read them.
                login.accessCode = data.optString("accessCode");
                login.authCode = data.optString("gwAuth");
                result.securityPhone = data.optString("number");
                login.notifyOffNumberResult(result);
                TelecomAuthLogin.sendReport(login, true, response);
                return;
            }
            result.success = false;
            result.desc = object.optString("msg");
            login.notifyOffNumberResult(result);
            TelecomAuthLogin.sendReport(login, false, response);
        } catch (JSONException e) {
            result.success = false;
            result.desc = "json格式错误";
            login.notifyOffNumberResult(result);
            TelecomAuthLogin.sendReport(login, false, response);
        }
    }

    @Override
    public void onShow() {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 不喜欢弹窗显示");
    }

    @Override
    public void onVideoCached() {
        AdLogger.log("adn onVideoCached");
        AdHolderState holder = (AdHolderState) target;
        if (holder.loadCallback != null) {
            if (holder.adWrapper == null) {
                UnifiedInterstitialAD ad = holder.interstitialAd;
                AdWrapper wrapper = new AdWrapper(0);
                wrapper.ad = ad;
                holder.adWrapper = wrapper;
            }
            SparseArray array = new SparseArray<>();
            array.put(-99999987, 60003);
            array.put(-99999985, null);
            array.put(50005, holder.adWrapper);
            holder.loadCallback.apply(array);
        }
    }

    @Override
    public void onVideoClicked() {
        // The video callbacks only log under the AdData tag, and several are empty.
        MediationApiLog.i(((AdData) target).tag, "onVideoClicked");
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoError(AdError error) {
    }

    @Override
    public void onVideoInit() {
        MediationApiLog.i(((AdData) target).tag, "onVideoInit: ");
    }

    @Override
    public void onVideoLoaded(int duration) {
        MediationApiLog.i(((AdData) target).tag, "onVideoLoaded: ");
    }

    @Override
    public void onVideoLoading() {
        MediationApiLog.i(((AdData) target).tag, "onVideoLoading: ");
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoReady() {
        MediationApiLog.i(((AdData) target).tag, "onVideoReady");
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoStart() {
        MediationApiLog.i(((AdData) target).tag, "onVideoStart");
    }

    @Override
    public void onVideoStop() {
        MediationApiLog.i(((AdData) target).tag, "onVideoStop");
    }

    @Override
    public long skip(long count) {
        ByteBuffer buffer = (ByteBuffer) target;
        // Clamps the request to what remains: with 10 bytes left, a skip of 25 moves 10 and
        // returns 10.
        int skipped = (int) Math.min(buffer.remaining(), count);
        ((Buffer) buffer).position(buffer.position() + skipped);
        return skipped;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // A null resource gives null; any other is wrapped with the Resources held in `target`.
        if (resource == null) {
            return null;
        }
        return new ResourceTranscoder((Resources) target, resource);
    }

    public PushPacketHandler(int type) {
        // Type 11 holds a PermissionHandler built with 500; any other value holds an empty list,
        // which is the shape getEncoder expects.
        switch (type) {
            case 11:
                target = new PermissionHandler(500L);
                return;
            default:
                target = new ArrayList<>();
                return;
        }
    }

    public PushPacketHandler(ByteBuffer buffer) {
        target = buffer;
        // Sets big-endian order on the caller's buffer itself. This class reads only single bytes
        // or byte arrays, which byte order does not affect, so the setting matters only to
        // multi-byte reads.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Leaves `target` null; because the field is public, it can be assigned before any callback
     * runs.
     */
    public PushPacketHandler() {
    }
}
