/*
 * Base FrameLayout for overlays bound to an MKWebView; subclasses supply hideLoading, and TAG
 * labels their log lines.
 */
package app.ui.enhance

import android.content.Context
import android.widget.FrameLayout
import com.normelix.mk.business.base.ui.MKWebView

abstract class EnhanceView constructor(context: Context, mkWebView: MKWebView) :
    FrameLayout(context, null, 0) {
    val TAG: String
    /**
     * LoadingEnhanceView also calls this during its own construction.
     */
    abstract fun hideLoading()
    val mkWebView: MKWebView

    init {
        this.mkWebView = mkWebView
        this.TAG = "MKEnhanceView"
    }

}
