/*
 * Holds the process-wide FDT debugger state as static fields shared by the event dispatcher, the
 * heartbeat and the socket connect task, plus two objects created lazily from FactoryProvider
 * factories. injectScript builds the JavaScript snippet that tags a page's devtools element with
 * the current target and the page uuid. reset tears the connection down. It clears flags and the
 * pending target, disposes the three sessions and the heartbeat subscription, closes the socket,
 * empties the page and uuid lists, and finally broadcasts an fdt_disconnect event.
 */
package fdt;

import config.HttpConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.page.PageDataStore;

import app.callback.ResultCallback;
import app.ctccauth.CtccAuthManager;
import app.bridge.MwcEngine;
import app.subscribe.SubscriptionManager;
import app.util2.AppHelper;
import app.util2.UrlUtils;
import app.util3.AppSdkHelper;

import com.normelix.mk.fdt.globalevent.FDTEventManager;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FdtManager {

    public static final Lazy globalEventsLazy = LazyKt.lazy(FactoryProvider.Companion.getSessionFactory());
    /**
     * The store is created on the first call, through storeLazy. Its pages list is what each
     * heartbeat reports and what reset clears.
     */
    public static PageDataStore getStore() {
        return (PageDataStore) storeLazy.getValue();
    }
    public static SubscriptionManager secondarySession;
    public static SubscriptionManager primarySession;
    public static SubscriptionManager tertiarySession;
    public static MwcEngine logger;
    public static HttpConfig webSocketSession;
    public static String pendingTarget = "";
    public static boolean running;
    public static boolean connectionPending;
    public static String fdtTarget = "";
    /** FDT is open (the debugger answered), and the debugger asked for web view debugging. */
    public static boolean open;
    public static boolean openWebViewDebug;
    public static ConnectCallback connectCallback;
    public static ResultCallback loginCallback;
    /** The debugger's socket address (a setting, so that a run can point it at this machine). */
    public static String wsUrl = "wss://fdt.example/ws";
    /** The FDT server that answers a debugger's whitelist entry (a setting, as wsUrl is). */
    public static String serverUrl = "https://fdt.example";
    /**
     * Holds page uuids added by InjectScriptData messages. reset empties it.
     */
    public static final ArrayList injectedUuids = new ArrayList();

    /**
     * Set by mwcDebug events: true after a successful source write, false after a failed write or
     * any off event. reset leaves it unchanged.
     */
    public static boolean webDebugActive;
    /** Debug DNS: the debugger's IP that the test host resolves to, once the debugger opened it. */
    public static String debugIp = "";
    public static boolean debugDnsOpen;
    public static boolean debugEnabled;
    public static final Lazy storeLazy = LazyKt.lazy(FactoryProvider.Companion.getMapFactory());

    public static void injectScript(String uuid) {
        // fdtTarget is read once, so the console line and the fdt-target attribute carry the same
        // value.
        String fdtTarget1 = fdtTarget;
        // The snippet runs at once as an IIFE and logs the first element named fdt-devtools. If
        // that element exists, it sets its fdt-target and data-uuid attributes. It calls
        // window.remoteDebugger.showDev() even when the element is missing.
        String format = "\n            ;(function(){\n" +
                "                var devtools=document.getElementsByName('fdt-devtools')[0];\n" +
                "                console.info(devtools, 'fdtMac=" + fdtTarget1 + "', " + "'pageID=" + uuid + "');\n" +
                "                if(devtools){\n" + "                    devtools.setAttribute('fdt-target', '" +
                fdtTarget1 + "');\n" + "                    devtools.setAttribute('data-uuid', '" + uuid + "');\n" +
                "                }\n" + "                window.remoteDebugger.showDev();\n" +
                "            })();\n            ";
        AppSdkHelper.logDebug("FDTManager", "getInjectScript: fdt-target=" + fdtTarget1 + ", data-uuid=" + uuid);
        // The map pairs the page uuid with the script, under the keys pageID and injectScriptCode.
        HashMap paramHashMap = new HashMap();
        paramHashMap.put("pageID", uuid);
        paramHashMap.put("injectScriptCode", format);

    }

    public static void reset() {
        running = false;
        AppSdkHelper.logInfo("FDTManager", "reset");
        UrlUtils.cachedUrl = null;
        pendingTarget = "";
        connectionPending = false;
        // Each session is disposed only if it has been set.
        if (primarySession != null) {
            primarySession.disposeAll();
        }
        if (secondarySession != null) {
            secondarySession.disposeAll();
        }
        if (tertiarySession != null) {
            tertiarySession.disposeAll();
        }
        debugEnabled = false ;
        UrlUtils.urlEnabled = false;
        // Disposing AppHelper.subscription stops the heartbeat interval started on connect. The
        // client is then closed and dropped, so a later connect starts fresh.
        if (AppHelper.subscription != null) {
            AppHelper.subscription.dispose();
        }
        if (AppHelper.socketClient != null) {
            AppHelper.socketClient.close();
        }
        AppHelper.socketClient = null;
        FdtManager.getStore().pages.clear();
        injectedUuids.clear();

        // The disconnect broadcast comes last, after all local state is cleared, and is addressed
        // only to the native destination.
        CtccAuthManager instance = CtccAuthManager.getInstance();
        FDTEventManager.Event event = new FDTEventManager.Event("fdt_disconnect");
        event.destinationEvents = new String[] { "native" };
        instance.broadcastFdtEvent(event);
    }
}
