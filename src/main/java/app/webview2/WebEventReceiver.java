/*
 * One BroadcastReceiver class serves several owners, chosen by the type passed at construction.
 * Type 0 forwards a post-message broadcast into an MKWebView when its target matches the page; 1
 * closes a page's container on close-all or close-other broadcasts; 2 dispatches a global event to
 * EventBus listeners; 3 sets a flag on an ActionFlag; 4 finishes a notification activity. Any
 * other type, including the 5 that the no-argument constructor uses, handles a heartbeat alarm
 * that starts the push service and then waits on the owner as a lock.
 */
package app.webview2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.normelix.mk.business.base.ui.MKWebView;
import com.normelix.mk.core.utils.globalevent.MKEventManager;
import com.xiaomi.mipush.sdk.NotificationClickedActivity;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.bridge.PingTimer;
import app.event.EventBus;
import app.event.EventListener2;
import app.bitmap.CommonUtils;
import app.push.jobs.ServiceStarter;
import app.util3.AppSdkHelper;
import logging.DebugLog;
import receivers.ActionFlag;

public final class WebEventReceiver extends BroadcastReceiver {
    // Selects which kind of owner the broadcast is handled for
    public final int type;
    // The object the broadcast acts on; a plain lock object for the heartbeat alarm
    public final Object owner;

    /**
     * The owner must be of the class that the chosen type casts it to in onReceive, or the cast
     * fails when a broadcast arrives.
     */
    public WebEventReceiver(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    /**
     * Blocks the calling thread for up to 3000 ms on the owner's monitor, so the heartbeat work
     * has time before onReceive returns. It refuses to wait on the main thread, because waiting
     * there would stall the UI. An interrupt is logged and ends the wait early.
     */
    public void waitForLock() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DebugLog.warn("[Alarm] Cannot perform lock.wait in the UI thread!");
            return;
        }
        synchronized (this.owner) {
            try {
                this.owner.wait(3000L);
            } catch (InterruptedException e) {
                DebugLog.debug("[Alarm] interrupt from waiting state. " + e);
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Object obj = this.owner;
        switch (this.type) {
            case 0:
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.talvetra.momo.mk.post_message".equals(action)) {
                        boolean debugMode = MKWebView.debugMode;
                        MKWebView mKWebView = (MKWebView) obj;
                        try {
                            String stringExtra = intent.getStringExtra("target");
                            String stringExtra2 = intent.getStringExtra("type");
                            String stringExtra3 = intent.getStringExtra("name");
                            String stringExtra4 = intent.getStringExtra("data");
                            String stringExtra5 = intent.getStringExtra("origin");
                            String url = mKWebView.getUrl();
                            // Matching compares the target both with the page host and with the
                            // URL after its query string is removed.
                            String host2 = CommonUtils.getHost2(url);
                            if (url.contains("?")) {
                                url = url.substring(0, url.indexOf("?"));
                            }
                            // A wildcard target such as *.example.com is cut to the text starting
                            // two characters after the '*', here example.com, so the endsWith
                            // check below also accepts its subdomains.
                            if (stringExtra.contains("*") && stringExtra.length() > 1) {
                                stringExtra = stringExtra.substring(stringExtra.indexOf("*") + 2);
                            }
                            // The message is delivered when the target is "*", equals the host, is
                            // a parent domain of the host, or equals the query-less URL; for
                            // example, host m.example.com matches target example.com through the
                            // endsWith check.
                            if ("*".equals(stringExtra) || host2.equals(stringExtra) || host2.endsWith("." + stringExtra) || url.equals(stringExtra)) {
                                mKWebView.postMessage(stringExtra2, stringExtra3, stringExtra4, stringExtra5);
                            }
                            return;
                        } catch (Exception e) {
                            // Any exception, such as one from a missing target extra, drops the
                            // message without logging.
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                if (intent != null) {
                    String action2 = intent.getAction();
                    boolean equals = "mk.close.close_all_page".equals(action2);
                    ValueUtils valueUtils = (ValueUtils) obj;
                    if (equals) {
                        // A page whose original URL appears in the url extra is spared; every
                        // other page closes its container, and when the extra is absent all pages
                        // close.
                        String[] stringArrayExtra = intent.getStringArrayExtra("url");
                        if (stringArrayExtra != null) {
                            for (String str : stringArrayExtra) {
                                if (TextUtils.equals(str, valueUtils.webView.getOriginURL())) {
                                    return;
                                }
                            }
                        }
                        valueUtils.container.close();
                        AppSdkHelper.logError("", "关闭所有页面");
                        return;
                    }
                    // Close-other closes the container of each page whose pageId differs from the
                    // id in the extra, leaving the page with the matching id open.
                    if ("mk.close.close_other_page".equals(action2)) {
                        String stringExtra6 = intent.getStringExtra("");
                        if (!valueUtils.pageId.equals(stringExtra6)) {
                            valueUtils.container.close();
                            AppSdkHelper.logError("", "关闭其他页面");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                final MKEventManager.Event mKEventManager$Event = (MKEventManager.Event) intent.getParcelableExtra("global_event");
                if (mKEventManager$Event != null) {
                    // destinationEvents names the registry keys to dispatch to.
                    String[] strArr = mKEventManager$Event.destinationEvents;
                    HashMap hashMap = (HashMap) ((EventBus) obj).registry;
                    // Without event names the event goes to every registered listener; a listener
                    // registered under several of the names is called once.
                    if (strArr != null) {
                        java.util.Set<Object> reached = new java.util.HashSet<>();
                        int length = strArr.length;
                        for (int i = 0; i < length; i++) {
                            List list = (List) hashMap.get(strArr[i]);
                            if (list != null) {
                                // Iterating a copy lets a listener change that registry list
                                // during onEvent without breaking this loop.
                                Iterator it = new ArrayList(list).iterator();
                                while (it.hasNext()) {
                                    Object listener = it.next();
                                    if (reached.add(listener)) ((EventListener2) listener).onEvent(mKEventManager$Event);
                                }
                            }
                        }
                        return;
                    }
                    java.util.Set<Object> reached = new java.util.HashSet<>();
                    Iterator it2 = hashMap.entrySet().iterator();
                    while (it2.hasNext()) {
                        List list2 = (List) ((Map.Entry) it2.next()).getValue();
                        if (list2 != null) {
                            Iterator it3 = new ArrayList(list2).iterator();
                            while (it3.hasNext()) {
                                Object listener = it3.next();
                                if (reached.add(listener)) ((EventListener2) listener).onEvent(mKEventManager$Event);
                            }
                        }
                    }
                    return;
                }
                return;
            case 3:
                // The owner's state becomes 1 only when the action matches and the named boolean
                // extra is true; any other broadcast leaves it unchanged.
                if (intent.getAction().equals(Strings.ByteStringDecoder.decode(new byte[0]))) {
                    if (intent.getExtras().getBoolean(Strings.ByteStringDecoder.decode(new byte[0]))) {
                        ((ActionFlag) obj).state = 1;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // The notification activity is finished on any broadcast this receiver gets.
                DebugLog.log("clicked activity finish by normal.");
                ((NotificationClickedActivity) obj).finish();
                return;
            default:
                // The start time is kept so the log can report how long the ping and the wait
                // took.
                long currentTimeMillis = System.currentTimeMillis();
                DebugLog.info("[Alarm] heartbeat alarm has been triggered.");
                // Only an intent with the matched action that targets this app's own package pings
                // the push service; an intent with any other action cancels the existing ping
                // timer instead.
                if ("".equals(intent.getAction())) {
                    if (TextUtils.equals(context.getPackageName(), intent.getPackage())) {
                        DebugLog.info("[Alarm] Ping XMChannelService on timer");
                        try {
                            Intent intent2 = new Intent(context, XMPushService.class);
                            intent2.putExtra("time_stamp", System.currentTimeMillis());
                            intent2.setAction("");
                            // After the service is started, the receiver blocks on the owner lock
                            // for up to 3 s before it returns.
                            ServiceStarter.getInstance(context).start(intent2);
                            waitForLock();
                            DebugLog.debug("[Alarm] heartbeat alarm finish in " + (System.currentTimeMillis() - currentTimeMillis));
                            return;
                        } catch (Throwable e) {
                            // Any failure while starting the service ends handling silently.
                            return;
                        }
                    }
                    return;
                }
                DebugLog.debug("[Alarm] cancel the old ping timer");
                PingTimer.cancel();
                return;
        }
    }

    /**
     * The default constructor picks type 5, which falls to the heartbeat branch, and uses a fresh
     * object as the lock owner.
     */
    public WebEventReceiver() {
        this.type = 5;
        this.owner = new Object();
    }
}
