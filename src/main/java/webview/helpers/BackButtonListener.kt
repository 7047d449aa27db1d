/*
 * Tracks each click on the back control, then steps the web view back through its history or, with
 * no earlier page left, closes the activity.
 */
package webview.helpers

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.bridge.BridgeConstants
import com.normelix.mk.business.ui.NormalWebViewActivity
import com.talvetra.autotracker.android.sdk.MATInstrumented

class BackButtonListener(private val activity: NormalWebViewActivity) : View.OnClickListener {
    @MATInstrumented
    override fun onClick(v: View?) {
        BridgeConstants.trackClick(v)
        if ((activity.binding.webView as WebView).canGoBack()) {
            (activity.binding.backIcon as ImageView).visibility = View.VISIBLE
            (activity.binding.webView as WebView).goBack()
        } else {
            // Reached only when canGoBack reports no earlier page in the history.
            activity.finish()
        }
    }
}
