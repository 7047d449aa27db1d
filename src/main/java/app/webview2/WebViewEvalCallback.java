/*
 * Function1 callback that runs a stored script in an MKWebView once it is invoked with true; with
 * false it does nothing, and it always returns null.
 */
package app.webview2;

import com.normelix.mk.business.base.ui.MKWebView;

import app.util3.AppSdkHelper;
import kotlin.jvm.functions.Function1;

public final class WebViewEvalCallback implements Function1 {
    public final MKWebView view;
    public final String script;

    public WebViewEvalCallback(MKWebView mKWebView, String str) {
        this.view = mKWebView;
        this.script = str;
    }

    // Runs the script once ready, falling back to the second way of running it on failure
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Boolean; null or any other type throws before a script runs.
        if (((Boolean) obj).booleanValue()) {
            MKWebView mKWebView = this.view;
            String str = this.script;
            AppSdkHelper.logDebug("MK---WebView", "" + str);
            try {
                MKWebView.evaluateScript(mKWebView, str);
            } catch (Exception e) {
                AppSdkHelper.logException(e);
                // The exception from evaluateScript is logged first, so the failure is still
                // recorded when the retry through loadScript succeeds.
                MKWebView.loadScript(mKWebView, str);
            }
        }
        return null;
    }
}
