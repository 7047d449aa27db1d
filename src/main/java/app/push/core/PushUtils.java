/*
 * Gathers static helpers for the push layer. It picks a device-vendor adapter from the brand and
 * system properties, reads cached device details, and posts work to the main thread. Two dispatch
 * paths handle incoming data: parseIntent2 decrypts intent extras into messages for each
 * registered parser, sends an acknowledgement service intent, then hands the messages to the
 * supplied processor, while parseCommandMessage2 routes a command response to the manager's
 * callback. The brand, model and version caches and the lazily created main handler are static
 * state shared by all callers.
 */
package app.push.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback;

import info.xudshen.android.appasm.AppAsm;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ctccauth.CtccAuthManager;
import app.device.VendorAdapter;
import app.dns.NfcGateway;
import app.error.ChannelSupport;
import app.imagecompress.ImageCompressConfig;
import app.lenovo.LenovoVendorAdapter;
import app.lifecycle.watch.OppoVendorAdapter;
import app.lookup.EnumLookupHelperD;
import app.push.handler.MessageHandler;
import app.push.jobs.EnumLookupHelper;
import app.push.log.PushLog;
import app.push.manager.PushManager;
import app.push.manager.PushRegistry;
import app.push.message.AppMessage;
import app.push.message.DataMessage;
import app.push.message.GotoData;
import app.push.message.GotoError;
import app.push.parser.MessageParser;
import app.push.processor.PushMessageProcessor;
import app.router.DeviceInfoRouter;
import app.runtime.AppRuntime;
import app.util5.AppServiceAdapter;
import identifier.ChatTypeMapper;

public abstract class PushUtils {
    public static Handler mainHandler;
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    public static WeakReference contextRef = null;
    /**
     * Caches filled by getModel, getOsVersion and getBrand; a null or empty value counts as not
     * cached, so the lookup runs again on the next call.
     */
    public static String cachedModel = null;
    public static String cachedVersion = null;
    public static String cachedBrand = null;
    public static boolean enabled = false;

    /**
     * Reads a system property by reflection on the hidden SystemProperties.get(String); any
     * failure, including a missing class or method, returns an empty string, which callers treat
     * as an absent property.
     */
    public static String getSystemProperty(String str) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, str);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Compares Build.BRAND case-insensitively against the brand groups in a fixed order and
     * returns the first match. The system-property check comes after the named groups and before
     * the last one. A device whose brand matches an earlier group never reaches it, while a device
     * that reports either property under a later or unlisted brand gets the same adapter as the
     * first group. Returns null for an empty brand or when nothing matches, so callers must handle
     * null.
     */
    public static VendorAdapter createVendorManager() {
        String str = Build.BRAND;
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("huawei") || str.equalsIgnoreCase("honor") || str.equalsIgnoreCase("华为")) {
                return new EnumLookupHelper();
            }
            if (str.equalsIgnoreCase("xiaomi") || str.equalsIgnoreCase("redmi") || str.equalsIgnoreCase("meitu") || str.equalsIgnoreCase("小米") || str.equalsIgnoreCase("blackshark")) {
                return new NfcGateway(21);
            }
            if (str.equalsIgnoreCase("vivo")) {
                return new EnumLookupHelperD();
            }
            if (str.equalsIgnoreCase("oppo") || str.equalsIgnoreCase("oneplus") || str.equalsIgnoreCase("realme")) {
                // The adapters for this group and the next are returned with their flags set to
                // false.
                OppoVendorAdapter oppoAdapter = new OppoVendorAdapter();
                oppoAdapter.enabled = false;
                return oppoAdapter;
            }
            if (str.equalsIgnoreCase("lenovo") || str.equalsIgnoreCase("zuk")) {
                LenovoVendorAdapter lenovoAdapter = new LenovoVendorAdapter();
                lenovoAdapter.primaryEnabled = false;
                lenovoAdapter.secondaryEnabled = false;
                return lenovoAdapter;
            }
            if (str.equalsIgnoreCase("nubia")) {
                return new CtccAuthManager(21);
            }
            if (str.equalsIgnoreCase("samsung")) {
                return new AppServiceAdapter(21);
            }
            // EMUI / HarmonyOS builds sold under other brand names
            String systemProperty = getSystemProperty("ro.build.version.emui");
            String systemProperty2 = getSystemProperty("hw_sc.build.platform.version");
            if (!TextUtils.isEmpty(systemProperty) || !TextUtils.isEmpty(systemProperty2)) {
                return new EnumLookupHelper();
            }
            if (str.equalsIgnoreCase("meizu") || str.equalsIgnoreCase("mblu")) {
                return new ChatTypeMapper(21);
            }
        }
        return null;
    }

    /**
     * Splits the int big-endian, so byte 0 holds the highest 8 bits; for 258 (0x00000102) the
     * result is {0, 0, 1, 2}. Negative input also works because the byte cast keeps the low 8 bits
     * of the signed remainder, so -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int i) {
        byte[] bArr = new byte[4];
        bArr[3] = (byte) (i % 256);
        bArr[2] = (byte) ((i >> 8) % 256);
        bArr[1] = (byte) ((i >> 16) % 256);
        bArr[0] = (byte) ((i >> 24) % 256);
        return bArr;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * obj.equals(obj2) decides.
     */
    public static boolean safeEquals(Object obj, Object obj2) {
        return obj == obj2 || obj != null && obj.equals(obj2);
    }

    /**
     * Creates the main-looper handler on first use and checks again inside the class lock, so
     * concurrent first callers end up sharing one instance.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (PushUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Returns the cached brand when it is non-empty. Otherwise Build.BRAND is cached before the
     * router lookup, so the value survives that lookup throwing.
     */
    public static String getBrand() {
        if (!TextUtils.isEmpty(cachedBrand)) {
            return cachedBrand;
        }
        String str = Build.BRAND;
        cachedBrand = str;
        new HashMap().put("brand", str);
        try {
            // Always ends in the catch block, which reports the failure and keeps the build value
            ((DeviceInfoRouter) AppAsm.getRouter(DeviceInfoRouter.class)).getClass();
            throw new ClassCastException();
        } catch (Throwable th) {
            EnumLookupHelperD.getInstance().getClass();
            EnumLookupHelperD.report(th);
            // An empty build brand is replaced by "unknown" and cached, so later calls return at
            // once.
            if (TextUtils.isEmpty(cachedBrand)) {
                cachedBrand = "unknown";
            }
            return cachedBrand;
        }
    }

    /**
     * Unlike getBrand, the model is cached only after the catch block has cleaned it up. An empty
     * Build.MODEL returns "unknown" without being cached, so the build value is read again on the
     * next call.
     */
    public static String getModel() {
        if (!TextUtils.isEmpty(cachedModel)) {
            return cachedModel;
        }
        String str2 = Build.MODEL;
        new HashMap().put("device", str2);
        try {
            // Always ends in the catch block, which reports the failure and keeps the build value
            ((DeviceInfoRouter) AppAsm.getRouter(DeviceInfoRouter.class)).getClass();
            throw new ClassCastException();
        } catch (Throwable th) {
            EnumLookupHelperD.getInstance().getClass();
            EnumLookupHelperD.report(th);
            if (TextUtils.isEmpty(str2)) {
                return "unknown";
            }
            if (!TextUtils.isEmpty(str2)) {
                // URL-encode the model once it contains any non-printable ASCII character
                for (char ch : str2.toCharArray()) {
                    if (ch <= 31 || ch >= 127) {
                        try {
                            // Encodes the whole string, not just the offending character; for
                            // example "Café X" becomes "Caf%C3%A9+X", because URLEncoder also
                            // turns spaces into '+'. The break stops the scan after the first hit,
                            // so the string is encoded only once.
                            str2 = URLEncoder.encode(str2, "UTF-8");
                            break;
                        } catch (Exception ignored) {
                            // If encoding throws, a fixed placeholder replaces the model entirely.
                            str2 = "momo";
                            break;
                        }
                    }
                }
            }
            cachedModel = str2;
            return str2;
        }
    }

    /**
     * Caches Build.VERSION.RELEASE before the lookup. An empty release string is still returned,
     * but it is read again on the next call because an empty cache is ignored.
     */
    public static String getOsVersion() {
        if (!TextUtils.isEmpty(cachedVersion)) {
            return cachedVersion;
        }
        String str = Build.VERSION.RELEASE;
        cachedVersion = str;
        new HashMap().put("version", str);
        try {
            // Always ends in the catch block, which reports the failure and keeps the build value
            ((DeviceInfoRouter) AppAsm.getRouter(DeviceInfoRouter.class)).getClass();
            throw new ClassCastException();
        } catch (Throwable th) {
            EnumLookupHelperD.getInstance().getClass();
            EnumLookupHelperD.report(th);
            return cachedVersion;
        }
    }

    /**
     * Logs at info level under a fixed tag, only while the image-compress config's showLog flag is
     * set; a null argument is logged as the text "null".
     */
    public static final void logInfo(String str) {
        if (ImageCompressConfig.showLog) {
            if (str == null || (str = str.toString()) == null) {
                str = "null";
            }
            Log.i("flutter_image_compress", str);
        }
    }

    /**
     * Delivers a decoded command response to pushManager.pushCallback. If the context, message,
     * manager or callback is null, the call logs an error and returns without invoking anything.
     * Unknown command codes are ignored without any log.
     */
    public static void parseCommandMessage2(Context context, GotoData gotoData, PushManager pushManager) {
        if (context == null) {
            PushLog.error("context is null , please check param of parseCommandMessage(2)");
            return;
        }
        if (gotoData == null) {
            PushLog.error("message is null , please check param of parseCommandMessage(2)");
            return;
        }
        if (pushManager == null) {
            PushLog.error("pushManager is null , please check param of parseCommandMessage(2)");
            return;
        }
        OppoPushCallback oppoPushCallback = pushManager.pushCallback;
        if (oppoPushCallback == null) {
            PushLog.error("pushManager.getPushCallback() is null , please check param of parseCommandMessage(2)");
            return;
        }
        switch (gotoData.command) {
            case 12289:
                // Only a successful registration (responseCode 0) stores the content as the
                // register id, but the callback receives the result either way.
                int i = gotoData.responseCode;
                if (i == 0) {
                    pushManager.registerId = gotoData.content;
                }
                oppoPushCallback.onRegister(i, gotoData.content);
                return;
            case 12290:
                oppoPushCallback.onUnRegister(gotoData.responseCode);
                return;
            case 12292:
                // List results are parsed from content with a list key plus id and name field
                // names; the alias, tag and account cases differ only in those three strings and
                // in which callback is called.
                oppoPushCallback.onSetAliases(gotoData.responseCode, GotoData.parseList(gotoData.content, "alias", "aliasId", "aliasName"));
                return;
            case 12293:
                oppoPushCallback.onGetAliases(gotoData.responseCode, GotoData.parseList(gotoData.content, "alias", "aliasId", "aliasName"));
                return;
            case 12294:
                oppoPushCallback.onUnsetAliases(gotoData.responseCode, GotoData.parseList(gotoData.content, "alias", "aliasId", "aliasName"));
                return;
            case 12295:
                oppoPushCallback.onSetTags(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "tagId", "tagName"));
                return;
            case 12296:
                oppoPushCallback.onGetTags(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "tagId", "tagName"));
                return;
            case 12297:
                oppoPushCallback.onUnsetTags(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "tagId", "tagName"));
                return;
            case 12298:
                oppoPushCallback.onSetPushTime(gotoData.responseCode, gotoData.content);
                return;
            case 12301:
                // Account results use the "tags" list key with the account field names.
                oppoPushCallback.onSetUserAccounts(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "accountId", "accountName"));
                return;
            case 12302:
                oppoPushCallback.onGetUserAccounts(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "accountId", "accountName"));
                return;
            case 12303:
                oppoPushCallback.onUnsetUserAccounts(gotoData.responseCode, GotoData.parseList(gotoData.content, "tags", "accountId", "accountName"));
                return;
            case 12306:
                // Status commands pass the content through AppRuntime.parseStatus instead of a
                // list parser.
                oppoPushCallback.onGetPushStatus(gotoData.responseCode, AppRuntime.parseStatus(gotoData.content));
                return;
            case 12309:
                oppoPushCallback.onGetNotificationStatus(gotoData.responseCode, AppRuntime.parseStatus(gotoData.content));
                return;
            default:
                return;
        }
    }

    /**
     * Works in two passes. First, each registered parser turns the intent into at most one
     * message, based on the decrypted "type" extra. Then each message goes to the supplied
     * processor once for every registered handler whose type matches it. The handlers act only as
     * filters, so two matching handlers mean two processMessage calls for the same message.
     */
    public static void parseIntent2(Context context, Intent intent, PushMessageProcessor processor) {
        if (context == null) {
            PushLog.error("context is null , please check param of parseIntent()");
            return;
        }
        if (intent == null) {
            PushLog.error("intent is null , please check param of parseIntent()");
            return;
        }
        // Defaults to 4096 when the type extra cannot be decrypted or parsed; no branch below
        // matches that value, so no message is produced.
        int parseInt = 4096;
        try {
            parseInt = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("type")));
        } catch (Exception e) {
            PushLog.error("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
        }
        PushLog.debug("MessageParser--getMessageByIntent--type:" + parseInt);
        ArrayList arrayList = new ArrayList();
        // The parser's type picks the message kind: 0 handles 4098, 1 handles 4105, and any other
        // type handles 4103. Duplicate parsers of one type yield duplicate messages.
        ArrayList arrayList2 = (ArrayList) PushRegistry.INSTANCE.parsers;
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            MessageParser parser = (MessageParser) it.next();
            if (parser != null) {
                int i = parser.type;
                // Stays null unless every field parses, because each builder assigns it only as
                // its last step; a single bad extra drops the whole message.
                GotoError message = null;
                if (i == 0) {
                    if (4098 == parseInt) {
                        try {
                            AppMessage appMessage = new AppMessage();
                            // This time window survives only when the decrypted timeRanges extra
                            // is empty; the two zero defaults are always overwritten, or else the
                            // build throws and the message is dropped.
                            appMessage.timeRanges = "08:00-22:00";
                            appMessage.forcedDelivery = 0;
                            appMessage.distinctByContent = 0;
                            appMessage.messageId = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("messageID")));
                            appMessage.taskId = ChannelSupport.desDecrypt(intent.getStringExtra("taskID"));
                            appMessage.appPackage = ChannelSupport.desDecrypt(intent.getStringExtra("appPackage"));
                            appMessage.content = ChannelSupport.desDecrypt(intent.getStringExtra("content"));
                            appMessage.balanceTime = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("balanceTime")));
                            appMessage.startDate = Long.parseLong(ChannelSupport.desDecrypt(intent.getStringExtra("startDate")));
                            appMessage.endDate = Long.parseLong(ChannelSupport.desDecrypt(intent.getStringExtra("endDate")));
                            String desDecrypt = ChannelSupport.desDecrypt(intent.getStringExtra("timeRanges"));
                            if (!TextUtils.isEmpty(desDecrypt)) {
                                appMessage.timeRanges = desDecrypt;
                            }
                            appMessage.title = ChannelSupport.desDecrypt(intent.getStringExtra("title"));
                            appMessage.rule = ChannelSupport.desDecrypt(intent.getStringExtra("rule"));
                            appMessage.forcedDelivery = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("forcedDelivery")));
                            appMessage.distinctByContent = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("distinctBycontent")));
                            PushLog.debug("OnHandleIntent-message:" + appMessage.toString());
                            message = appMessage;
                        } catch (Exception e2) {
                            PushLog.debug("OnHandleIntent--" + e2.getMessage());
                        }
                        try {
                            // Sends an acknowledgement service intent (type 12291, event
                            // push_transmit) to the push service package; exceptions while
                            // building or starting it are logged and do not stop the loop.
                            Intent intent2 = new Intent();
                            intent2.setAction(PushManager.getReceiveAction(context));
                            intent2.setPackage(PushManager.getServicePackage(context));
                            intent2.putExtra("type", 12291);
                            intent2.putExtra("taskID", message.taskId);
                            intent2.putExtra("appPackage", message.appPackage);
                            // Here the message id is sent as a string for both the message and
                            // global ids, while the 4103 branch sends the id as an int plus a
                            // separate global id.
                            intent2.putExtra("messageID", String.valueOf(message.messageId));
                            intent2.putExtra("globalID", String.valueOf(message.messageId));
                            intent2.putExtra("messageType", 4098);
                            intent2.putExtra("eventID", "push_transmit");
                            context.startService(intent2);
                        } catch (Exception e3) {
                            PushLog.error("statisticMessage--Exception" + e3.getMessage());
                        }
                    }
                } else if (i == 1) {
                    if (4105 == parseInt) {
                        try {
                            GotoData gotoData = new GotoData();
                            // responseCode starts at -2 and is overwritten by the decoded code
                            // extra; the appKey and appSecret extras are decrypted but not stored.
                            gotoData.responseCode = -2;
                            gotoData.command = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("command")));
                            gotoData.responseCode = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("code")));
                            gotoData.content = ChannelSupport.desDecrypt(intent.getStringExtra("content"));
                            ChannelSupport.desDecrypt(intent.getStringExtra("appKey"));
                            ChannelSupport.desDecrypt(intent.getStringExtra("appSecret"));
                            gotoData.appPackage = ChannelSupport.desDecrypt(intent.getStringExtra("appPackage"));
                            PushLog.debug("OnHandleIntent-message:" + gotoData.toString());
                            message = gotoData;
                        } catch (Exception e4) {
                            PushLog.debug("OnHandleIntent--" + e4.getMessage());
                        }
                    }
                } else if (4103 == parseInt) {
                    // Kept as a DataMessage so the acknowledgement below can read its globalId.
                    DataMessage dataMessage = null;
                    try {
                        DataMessage newDataMessage = new DataMessage();
                        newDataMessage.messageId = Integer.parseInt(ChannelSupport.desDecrypt(intent.getStringExtra("messageID")));
                        newDataMessage.taskId = ChannelSupport.desDecrypt(intent.getStringExtra("taskID"));
                        newDataMessage.appPackage = ChannelSupport.desDecrypt(intent.getStringExtra("appPackage"));
                        newDataMessage.content = ChannelSupport.desDecrypt(intent.getStringExtra("content"));
                        newDataMessage.description = ChannelSupport.desDecrypt(intent.getStringExtra("description"));
                        newDataMessage.appId = ChannelSupport.desDecrypt(intent.getStringExtra("appID"));
                        newDataMessage.globalId = ChannelSupport.desDecrypt(intent.getStringExtra("globalID"));
                        dataMessage = newDataMessage;
                        message = dataMessage;
                    } catch (Exception e5) {
                        PushLog.debug("OnHandleIntent--" + e5.getMessage());
                    }
                    try {
                        Intent intent3 = new Intent();
                        intent3.setAction(PushManager.getReceiveAction(context));
                        intent3.setPackage(PushManager.getServicePackage(context));
                        intent3.putExtra("type", 12291);
                        intent3.putExtra("taskID", message.taskId);
                        intent3.putExtra("appPackage", message.appPackage);
                        intent3.putExtra("messageID", message.messageId);
                        intent3.putExtra("globalID", dataMessage.globalId);
                        intent3.putExtra("messageType", 4103);
                        intent3.putExtra("eventID", "push_transmit");
                        context.startService(intent3);
                    } catch (Exception e6) {
                        PushLog.error("statisticMessage--Exception" + e6.getMessage());
                    }
                }
                // Null results, from a parse failure or a type mismatch, are skipped rather than
                // collected.
                if (message != null) {
                    arrayList.add(message);
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            GotoError gotoError = (GotoError) it2.next();
            if (gotoError != null) {
                // The handler list is read again for every message.
                ArrayList arrayList3 = (ArrayList) PushRegistry.INSTANCE.processors;
                Iterator it3 = arrayList3.iterator();
                while (it3.hasNext()) {
                    MessageHandler handler = (MessageHandler) it3.next();
                    if (handler != null) {
                        int i2 = handler.type;
                        if (i2 == 0) {
                            // Each cast relies on getType() matching the concrete class built in
                            // the first pass.
                            if (gotoError.getType() == 4098) {
                                processor.processMessage(context, (AppMessage) gotoError);
                            }
                        } else if (i2 == 1) {
                            if (gotoError.getType() == 4105) {
                                processor.processMessage(context, (GotoData) gotoError);
                            }
                        } else if (gotoError.getType() == 4103) {
                            processor.processMessage(context, (DataMessage) gotoError);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queues the runnable on the main looper with no delay.
     */
    public static void post2(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Sends the runnable as the message callback with obj set to the token, so the message can
     * later be removed by that token. Numbers and char sequences are first turned into strings, so
     * Integer 5 and the text "5" map to the same token.
     */
    public static void postWithObject(Object obj, Runnable runnable) {
        // Interned strings make equal tokens identical, so queued messages can be matched by object
        Object intern = ((obj instanceof Number) || (obj instanceof CharSequence)) ? obj.toString().intern() : obj;
        Message obtain = Message.obtain(getMainHandler(), runnable);
        obtain.obj = intern;
        getMainHandler().sendMessage(obtain);
    }
}
