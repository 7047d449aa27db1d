/*
 * Inflates a loading and overtime-error overlay for an MKWebView, fills the parent, and wires the
 * close button to finish the hosting Activity. The loading section is hidden right after
 * inflation. The overtime section is pushed down 100dp in landscape, or padded by the status bar
 * height otherwise.
 */
package app.ui.enhance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContextHolder
import app.util.Closeables
import app.util.PayCommonUtils
import app.util3.AppSdkHelper
import com.normelix.mk.business.base.ui.MKWebView
import com.talvetra.quanquan.R

class LoadingEnhanceView @JvmOverloads constructor(context: Context, mkWebView: MKWebView, landscape: Boolean) :
    EnhanceView(context, mkWebView) {
    @JvmField
    val loadingImage: ImageView
    @JvmField
    val loadingLayout: LinearLayout
    @JvmField
    val overtimeLayout: ConstraintLayout
    @JvmField
    val overtimeTitle: TextView

    /**
     * Nullable because the layout may lack this view; the click listener is attached only if it is
     * found.
     */
    @JvmField
    val closeButton: View?
    override fun hideLoading() {
        AppSdkHelper.logInfo(TAG, "hideLoading")

        val loadingVisibility = loadingLayout.getVisibility()
        // 8 is View.GONE, so the section is removed from layout as well as hidden.
        if (loadingVisibility != 8) {
            loadingLayout.setVisibility(8)
        }
        // Stops any running animation on the spinner image.
        loadingImage.clearAnimation()
    }

    init {

        val inflate: View = LayoutInflater.from(context).inflate(R.layout.coin_frame_loading, this, true)
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        this.loadingLayout = inflate.findViewById<View>(R.id.ll_loading) as LinearLayout
        this.overtimeLayout = inflate.findViewById<View>(R.id.ll_overtime_error) as ConstraintLayout
        this.overtimeTitle = inflate.findViewById<View>(R.id.tv_overtime_title) as TextView
        this.loadingImage = inflate.findViewById<View>(R.id.img_loading) as ImageView
        this.closeButton = inflate.findViewById<View?>(R.id.img_protocol_close)
        closeButton?.setOnClickListener(CloseClickListener(context))
        // Starts with the loading section hidden.
        hideLoading()
        if (landscape) {
            overtimeLayout.let {
                val layoutParams = it.getLayoutParams() as? FrameLayout.LayoutParams
                layoutParams?.topMargin = PayCommonUtils.dipToPx(100f)
                overtimeLayout.setLayoutParams(layoutParams)
            }
        } else {
            // Portrait: top padding by the status bar height keeps the overtime content below the
            // status bar.
            val statusBarHeight: Int = Closeables.statusBarPadding(AppContextHolder.appContext)
            overtimeLayout.setPadding(
                0,
                statusBarHeight,
                0,
                0
            )
        }
    }
}
