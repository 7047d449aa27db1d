/*
 * Removes the web view's foreground drawable, logging any error the view raises instead of
 * throwing it.
 */
package app.util5

import app.util3.AppSdkHelper
import com.normelix.mk.business.base.ui.MKWebView

 internal class WebViewForegroundClearer(private val webView: MKWebView) {

    suspend fun clearForeground() {
        try {
            webView.foreground = null
        } catch (e: Throwable){
            AppSdkHelper.logException(e)
        }
    }
}
