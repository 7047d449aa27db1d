/*
 * Listener that ties web view page events to a ValueUtils host: a finished page hands its URL to
 * the host's handleUrl, and a received title is logged and shown on the host container's title
 * bar. Console messages are not consumed, page starts are ignored, and load errors are only
 * logged. With a null host, the title and finish handlers do nothing beyond logging.
 */
package app.webview2;

import text.Strings;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import app.util3.AppSdkHelper;
import jalvalor.WebViewListener;

public class WebViewChromeClient extends WebViewListener {
    public final ValueUtils host;

    public WebViewChromeClient(ValueUtils valueUtils) {
        this.host = valueUtils;
    }

    @Override // jalvalor.WebViewListener
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves the console message to default handling.
        return false;
    }

    @Override // jalvalor.WebViewListener
    public void onPageFinished(WebView webView, String str) {
        ValueUtils valueUtils = this.host;
        if (valueUtils != null) {
            valueUtils.handleUrl(str);
        }
    }

    @Override // jalvalor.WebViewListener
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    @Override // jalvalor.WebViewListener
    public final void onReceivedTitle(WebView webView, String str) {
        AppSdkHelper.logDebug("", Strings.builderOf("zed-----onReceiveTitle ", str, "  ").append(webView.getUrl()).toString());
        ValueUtils valueUtils = this.host;
        if (valueUtils != null) {
            valueUtils.container.titleBar.setTitle(str);
        }
    }

    @Override // jalvalor.WebViewListener
    public void onReceivedError(WebView webView, int code, String str, String str2) {
        AppSdkHelper.logDebug("", "zed------页面加载错误 " + str2 + "   " + code);
    }
}
