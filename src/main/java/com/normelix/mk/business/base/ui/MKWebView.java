package com.normelix.mk.business.base.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.normelix.mk.core.jsbridge.BridgeBase;
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler;

import app.dialog3.WebBridge;
import app.dialog3.WebRequestHandler;
import app.webview2.MkWebChromeClient;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import webview.WebViewWrapper;

/**
 * The MK container's web view: a WebView that carries its page's bridges, listeners and state.
 * Bridge messages from the page (sent over prompt) go to the registered bridges in order.
 */
public class MKWebView extends WebView implements WebViewWrapper {
    public static boolean debugMode;

    /** WebViewListener instances told of dialogs, titles, progress and console lines. */
    public final List<Object> webViewListeners = new CopyOnWriteArrayList<>();
    public final List<BridgeBase> bridges = new CopyOnWriteArrayList<>();
    public final CustomWebViewHelper customWebViewHelper = new CustomWebViewHelper();
    public boolean jsDialogDisabled;
    public boolean consoleErrorReportEnabled;
    public boolean progressThresholdReached;
    public String logSessionKey;
    public String reportTag;
    /** The tag the page's bridge answers are tracked under. */
    public String sessionTag;
    /** Runs the view's work that comes in from other threads on the thread that built the view. */
    public final app.webview2.WebViewHandler handler = new app.webview2.WebViewHandler(this, 0);
    public String pageUuid = UUID.randomUUID().toString();
    public String webWorkerId;
    public String backInterceptCallback;
    public app.webview2.WebViewCallback webViewCallback;
    public ProgressReporter progressReporter;
    public Object fileChooserHost;
    public Object webMonitorListener;
    /** The Activity the page shows in, when the view was built on another context. */
    public Context realContext;
    /** Height and width of the view as last laid out. */
    public int y0;
    public int z0;
    public boolean destroyed;
    private boolean released;
    private String originUrl;
    private final Boost boost = new Boost();

    {
        // The page's prompts carry its bridge messages and its storage calls use DOM storage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The MK core's own bridges answer before those a page adds.
        setWebChromeClient(new MkWebChromeClient(this, 0));
        for (int type = 0; type < 3; type++) customWebViewHelper.register(new WebRequestHandler(this, type));
        customWebViewHelper.register(new WebBridge(this));
        customWebViewHelper.register(new app.dialog3.AppHandler(this));
        customWebViewHelper.register(new app.dialog3.CallbackSink(this));
        for (int mode = 0; mode < 4; mode++) customWebViewHelper.register(new JsBridgeCommandHandler(this, mode));
        // The host's own bridges (MKHostConfig.addCustomBridge) answer first: they override the core's device calls.
        webbridge.BridgeRegistry hostBridges = new webbridge.BridgeRegistry();
        if (mkcore.MkConfigHolder.INSTANCE.getConfig() != null) mkcore.MkConfigHolder.INSTANCE.getConfig().addCustomBridge(getContext(), this, hostBridges);
        hostBridges.bridges.addAll(hostBridges.keyed.values());
        bridges.addAll(0, hostBridges.bridges);
    }

    public MKWebView(Context context) {
        super(context);
    }

    public MKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the URL is a web page the container can lay out (http or https). */
    public static boolean t(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Hands one bridge message of the page to the bridges: {"module","action","params"}. */
    public static void handleJsMessage(MKWebView view, String message) {
        if (view == null || TextUtils.isEmpty(message)) return;
        try {
            JSONObject json = new JSONObject(message);
            String module = json.optString("module", json.optString("category"));
            String action = json.optString("action", json.optString("method"));
            JSONObject params = json.optJSONObject("params");
            if (params == null) params = new JSONObject();
            for (BridgeBase bridge : view.bridges) {
                if (bridge.runCommand(module, action, params)) return;
            }
        } catch (Exception e) {
            android.util.Log.e(BridgeBase.TAG, "bad bridge message", e);
        }
    }

    public static void evaluateScript(MKWebView view, String script) {
        view.evaluateJavascript(script, null);
    }

    public static void loadScript(MKWebView view, String script) {
        view.loadUrl("javascript:" + script);
    }

    @Override
    public void invokeCallback(String callback, String data) {
        if (TextUtils.isEmpty(callback) || destroyed) return;
        if (android.os.Looper.myLooper() != handler.getLooper()) {
            // An answer from a worker thread goes through the view's handler (message 1).
            android.os.Message message = handler.obtainMessage(1);
            message.getData().putString("callback", callback);
            message.getData().putString("value", data);
            handler.sendMessage(message);
            return;
        }
        evaluateJavascript(callback + "(" + JSONObject.quote(data == null ? "" : data) + ")", null);
    }

    /** Calls the page's JS callback with the data as its JSON argument. */
    public void invokeCallback(String callback, Object data) {
        if (TextUtils.isEmpty(callback) || destroyed) return;
        if (android.os.Looper.myLooper() != handler.getLooper()) {
            handler.post(() -> invokeCallback(callback, data));
            return;
        }
        evaluateJavascript(callback + "(" + (data == null ? "" : JSONObject.wrap(data)) + ")", null);
    }

    /** Delivers a postMessage of another page to this one as a window message event. */
    public void postMessage(String type, String name, String data, String origin) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", type).put("name", name).put("data", data).put("origin", origin);
        } catch (Exception ignored) {
        }
        evaluateJavascript("window.dispatchEvent(new MessageEvent('message',{data:" + msg + ",origin:"
                + JSONObject.quote(origin == null ? "" : origin) + "}))", null);
    }

    @Override
    public void loadUrl(String url) {
        if (originUrl == null && t(url)) originUrl = url;
        super.loadUrl(url);
    }

    public void loadGet(String url) {
        loadUrl(url);
    }

    public void loadPostData(String url, String postData) {
        if (originUrl == null) originUrl = url;
        postUrl(url, postData == null ? new byte[0] : postData.getBytes(StandardCharsets.UTF_8));
    }

    public void loadPostData(String url, byte[] postData) {
        if (originUrl == null) originUrl = url;
        postUrl(url, postData == null ? new byte[0] : postData);
    }

    public void refreshPage() {
        reload();
    }

    public String getOriginURL() {
        return originUrl;
    }

    /** The business id of the page: the _bid parameter of its first URL. */
    public String getBid() {
        return originUrl == null ? null : Uri.parse(originUrl).getQueryParameter("_bid");
    }

    public String getLogSessionKey() {
        return logSessionKey;
    }

    public Context getRealContext() {
        return getWebContext();
    }

    public String getCurrentLogKey() {
        return logSessionKey;
    }

    public Context getWebContext() {
        return realContext != null ? realContext : getContext();
    }

    public void setWebUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** Runs the task on the view's thread once the view is attached. */
    public void setWebViewPost(Runnable task) {
        post(task);
    }

    public void onHidden() {
        onPause();
    }

    /** The page was hidden; a pending pause pauses the view as well. */
    public void onHidden(boolean pause) {
        if (pause) onHidden();
    }

    public Boost getBoost() {
        return boost;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isReleased() {
        return released;
    }

    /** Takes the view out of its page and destroys it. */
    public void release() {
        if (released) return;
        released = true;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        destroy();
    }

    @Override
    public void destroy() {
        destroyed = true;
        for (BridgeBase bridge : bridges) bridge.onDestroy();
        bridges.clear();
        super.destroy();
    }

    /** While shown, the page gets the postMessage broadcasts of other pages (WebEventReceiver type 0). */
    private final app.webview2.WebEventReceiver messageReceiver = new app.webview2.WebEventReceiver(this, 0);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        app.im.convert.CommonUtils.registerLocalReceiver(getContext(), messageReceiver, "com.talvetra.momo.mk.post_message");
    }

    @Override
    protected void onDetachedFromWindow() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        y0 = h;
        z0 = w;
    }

    /** Page boost: the page may switch its state while boosting is enabled. */
    public static final class Boost {
        public boolean enabled;
        public int state = -1;
    }

    /** Registers the bridges that a host adds to this view. */
    public final class CustomWebViewHelper {
        public void register(BridgeBase bridge) {
            bridges.add(bridge);
        }
    }

    /** Sends the page's load progress and title to the page's listener callback while active. */
    public final class ProgressReporter {
        public final String callback;
        public boolean isActive = true;
        public Integer lastProgress;

        public ProgressReporter(String callback) {
            this.callback = callback;
        }

        public void sendEvent(String event, String value) {
            JSONObject json = new JSONObject();
            try {
                json.put("event", event).put("value", value);
            } catch (Exception ignored) {
            }
            invokeCallback(callback, json.toString());
        }

        public void finish() {
            isActive = false;
        }
    }
}
