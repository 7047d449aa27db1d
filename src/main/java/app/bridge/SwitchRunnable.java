/*
 * Carries a deferred call and its arguments so it can run later, with the kind code picking the
 * action. Kind 0 delivers a worker event into the MWC JavaScript runtime. It looks up the worker
 * by id in FeatureFlags.workers, builds a JSON payload of name, workerId and data, and evaluates
 * global._workers.trigger with it. It then reports an ErrorResult or null through the
 * ResultCallback. Kinds 1 and 2 hand the stored web view, strings and handler to static helpers on
 * WebViewClientImpl. The generic constructor stores fields by position, so each caller must pass
 * types matching the casts in run.
 */
package app.bridge;

import common.ErrorResult;
import common.StringUtils;

import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import com.quickjs.JSValue;
import com.quickjs.QuickJSScriptException;

import events.ResultCallback;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.concurrent.ConcurrentHashMap;

import json.JsonPayload;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchRunnable implements Runnable {
    // 0: trigger a worker event, 1 and 2: forward to the web view client
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final String name;
    public final Object callback;

    /**
     * Arguments are kept as Object and cast only in run, so a mismatched type fails there with a
     * ClassCastException, not here.
     */
    public SwitchRunnable(Object owner, Object arg1, String name, Object arg2, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.name = name;
        this.arg2 = arg2;
        this.callback = callback;
    }

    /**
     * Fixes kind 2 for the HTTP auth path. arg2 holds the handler and callback holds the second
     * string, matching the casts in the default branch.
     */
    public SwitchRunnable(WebViewClientProxyApi.WebViewClientImpl webViewClientImpl, WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        kind = 2;
        owner = webViewClientImpl;
        arg1 = webView;
        arg2 = httpAuthHandler;
        name = str;
        callback = str2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MwcRuntime mwcRuntime = (MwcRuntime) ((MwcEngine) owner).target;
                mwcRuntime.getClass();
                ConcurrentHashMap concurrentHashMap = FeatureFlags.workers;
                String str = name;
                ValueUtils worker = (ValueUtils) concurrentHashMap.get(str);
                ReportType reportType = (ReportType) arg1;
                JSONObject jSONObject = (JSONObject) arg2;
                String str2 = reportType.label;
                // An unknown worker yields error 1002, with the event label, worker id and data in
                // the message. The data object must be non-null here, or toString throws.
                ErrorResult error = worker != null ? null : new ErrorResult(1002, str2 + ":unknown worker @workerId=" + str + ", @data=" + jSONObject.toString());
                if (error == null) {
                    int ordinal = reportType.ordinal();
                    // Only the first and third ReportType constants are dispatched; every other
                    // ordinal yields error 1001.
                    if (ordinal == 0 || ordinal == 2) {
                        JsonPayload jsonPayload = new JsonPayload();
                        try {
                            jsonPayload.put("name", str2);
                            jsonPayload.put("workerId", str);
                            jsonPayload.put("data", jSONObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String stringBuilder = StringUtils.join("global._workers.trigger(", jsonPayload.toString(), ")");
                        MwcEngine.logDebug("MWCRuntime", str, "trigger::start @eventName=%s", reportType);
                        try {
                            // Script errors are only logged, so the callback still receives null
                            // after a failed evaluation. The source name is the worker id plus
                            // .js, which is never empty, so anonymous is never chosen.
                            mwcRuntime.engine.evaluate(JSValue.TYPE.UNKNOWN, stringBuilder, TextUtils.isEmpty(str + ".js") ? "anonymous" : str + ".js");
                        } catch (QuickJSScriptException scriptException) {
                            MwcEngine.logWarning("MWCRuntime", str, "trigger::end @eventName=%s, @error=%s", reportType, scriptException);
                        }
                        error = null;
                        MwcEngine.logDebug("MWCRuntime", str, "trigger::end @eventName=%s", reportType);
                    } else {
                        error = new ErrorResult(1001, "unknown event name:" + reportType);
                    }
                }
                ((ResultCallback) callback).onResult(error);
                return;
            case 1:
                WebViewClientProxyApi.WebViewClientImpl.v((WebViewClientProxyApi.WebViewClientImpl) owner, (WebView) arg1, name, (String) arg2, (String) callback);
                return;
            default:
                WebViewClientProxyApi.WebViewClientImpl.l((WebViewClientProxyApi.WebViewClientImpl) owner, (WebView) arg1, (HttpAuthHandler) arg2, name, (String) callback);
                return;
        }
    }
}
