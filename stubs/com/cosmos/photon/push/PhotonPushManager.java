// Stand-in for the Photon push SDK's manager. No push server can be had: the manager keeps the registration, alias
// and tags in memory, answers each call through the receiver given to init (on the main thread, as the SDK does),
// and takes incoming pushes from deliver/showNotification/clickNotification, which stand for the server and the
// notification shade. Show and click reports from the app are kept in shownLog and clickedLog.
package com.cosmos.photon.push;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cosmos.photon.push.msg.MoMessage;
import com.cosmos.photon.push.notification.MoNotify;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PhotonPushManager {
    /** Command types passed to PushMessageReceiver.onCommand; the value is 0 on success, 1 when not registered. */
    public static final int COMMAND_UNREGISTER = 1;
    public static final int COMMAND_SET_ALIAS = 2;
    public static final int COMMAND_UN_ALIAS = 3;
    public static final int COMMAND_SET_TAG = 4;
    public static final int COMMAND_REMOVE_TAG = 5;
    public static final int COMMAND_SET_TAG_TO_ALIAS = 6;
    public static final int COMMAND_REMOVE_TAG_TO_ALIAS = 7;

    private static final PhotonPushManager INSTANCE = new PhotonPushManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application application;
    private String appId;
    private PushMessageReceiver receiver;
    private String token;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();
    private final Map<String, Set<String>> tagsByAlias = new java.util.HashMap<>();
    /** Vendor channels the receiver switched on at the last register. */
    public final List<String> vendors = new ArrayList<>();
    public final List<MoNotify> shownLog = new ArrayList<>();
    public final List<MoNotify> clickedLog = new ArrayList<>();

    private PhotonPushManager() {
    }

    public static PhotonPushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, String appId, String appKey, PushMessageReceiver receiver) {
        if (application == null || appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("application, appId and appKey are required");
        }
        this.application = application;
        this.appId = appId;
        this.receiver = receiver;
    }

    public synchronized void register() {
        PushMessageReceiver r = requireInit();
        vendors.clear();
        if (r.isMiPushOpen()) vendors.add("mi");
        if (r.isHuaweiPushOpen()) vendors.add("huawei");
        if (r.isMeizuPushOpen()) vendors.add("meizu");
        if (r.isOppoPushOpen()) vendors.add("oppo");
        if (r.isHonorPushOpen()) vendors.add("honor");
        if (r.isVivoPushOpen()) vendors.add("vivo");
        if (token == null) {
            token = appId + ":" + UUID.randomUUID();
        }
        String t = token;
        String extra = String.join(",", vendors);
        main.post(() -> r.onToken(0, t, extra));
    }

    public synchronized void registerWithAlias(String alias) {
        register();
        setAlias(alias);
    }

    public synchronized void unRegister() {
        boolean registered = token != null;
        token = null;
        alias = null;
        tags.clear();
        command(COMMAND_UNREGISTER, registered, null);
    }

    public synchronized void setAlias(String alias) {
        if (token != null) this.alias = alias;
        command(COMMAND_SET_ALIAS, token != null, alias);
    }

    public synchronized void unAlias(String alias) {
        boolean known = token != null && alias != null && alias.equals(this.alias);
        if (known) this.alias = null;
        command(COMMAND_UN_ALIAS, known, alias);
    }

    public synchronized void setTag(String tag) {
        if (token != null) tags.add(tag);
        command(COMMAND_SET_TAG, token != null, tag);
    }

    public synchronized void removeTag(String tag) {
        command(COMMAND_REMOVE_TAG, token != null && tags.remove(tag), tag);
    }

    public synchronized void setTagToAlias(String tag, String alias) {
        if (token != null) tagsByAlias.computeIfAbsent(alias, a -> new LinkedHashSet<>()).add(tag);
        command(COMMAND_SET_TAG_TO_ALIAS, token != null, tag + "@" + alias);
    }

    public synchronized void removeTagToAlias(String tag, String alias) {
        Set<String> set = tagsByAlias.get(alias);
        command(COMMAND_REMOVE_TAG_TO_ALIAS, token != null && set != null && set.remove(tag), tag + "@" + alias);
    }

    public synchronized void onPushShow(MoNotify notify, boolean showNotification) {
        if (showNotification) shownLog.add(notify);
    }

    public synchronized void onPushClick(MoNotify notify) {
        clickedLog.add(notify);
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getAlias() {
        return alias;
    }

    public synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }

    /** A pass-through message from the server reaches the receiver. */
    public void deliver(MoMessage message) {
        PushMessageReceiver r = requireInit();
        main.post(() -> r.onReceivePassThroughMessage(message));
    }

    /** A notification from the server: the receiver may show it itself; else the SDK counts it as shown. */
    public void showNotification(MoNotify notify) {
        PushMessageReceiver r = requireInit();
        main.post(() -> {
            if (!r.onNotificationShow(notify)) onPushShow(notify, true);
        });
    }

    /** The user taps a shown notification. */
    public void clickNotification(MoNotify notify) {
        PushMessageReceiver r = requireInit();
        main.post(() -> r.onNotificationMessageClicked(notify));
    }

    private PushMessageReceiver requireInit() {
        if (receiver == null) {
            throw new IllegalStateException("PhotonPushManager.init was not called");
        }
        return receiver;
    }

    private void command(int type, boolean ok, String data) {
        PushMessageReceiver r = requireInit();
        main.post(() -> r.onCommand(type, ok ? 0 : 1, data));
    }
}
