/*
 * Hosts a splash ad inside a Flutter platform view. The constructor reads sizing and ad options
 * from the creation params and turns a zero width or height into the screen size in dp. It then
 * asks the ad SDK to load one non-express splash ad sized in pixels. The FrameLayout container is
 * what Flutter displays, and dispose empties it and tears down any ad manager.
 */
package splashad

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.resource.CallbackAdapter
import adsdk.AdSdk
import adsdk.AdSlot
import adsdk.AdSlotType
import adconfig.AdConfig
import text.StringUtils
import com.lorradex.fl.SplashAd
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class SplashAdPlatformView(
    context: Context,
    activity: Activity,
    val messenger: BinaryMessenger,
    id: Int,
    params: Map<String, *>
) : PlatformView {

    var splashAdManager: SplashAd? = null
    val adCodeId: String?
    val container = FrameLayout(context)
    val height: Float
    /**
     * The channel name ends with the view id, so each view instance gets its own channel.
     */
    val methodChannel =
        MethodChannel(messenger, StringUtils.concat("com.gstory.flutter_unionad/SplashAdView_", id.toString()))
    val width: Float

    init {
        // Width and height must be present as Double and timeout as Int, and supportDeepLink and
        // isShake must be non-null, because the later casts and !! throw otherwise.
        this.adCodeId = params["androidCodeId"] as String?
        val support_deep_link = params["supportDeepLink"] as Boolean?
        val isShake = params["isShake"] as Boolean?
        val width = params["width"] as Double
        val height = params["height"] as Double
        val fetchDelay = params["timeout"] as Int
        // A width of 0 means: use the screen width in dp
        if (width == 0.0) {
            val scale =
                context.resources.displayMetrics.density
            // A density of zero or below is replaced by 1.0 so the division stays meaningful. For
            // example, 1080 px at density 3.0 gives 360 + 0.5 = 360.5.
            val f = if (scale <= 0.0f) {
                1.0f
            } else {
                scale
            }
            this.width = (context.resources.displayMetrics.widthPixels.toFloat() / f) + 0.5f
        } else {
            this.width = width.toFloat()
        }
        // A height of 0 means: use the real screen height in dp
        if (height == 0.0) {
            // Unlike the width, the height comes from getRealMetrics, which reports the full
            // physical display including system bars.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics =
                DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(
                displayMetrics
            )
            val scale2 =
                context.resources.displayMetrics.density
            val f2 = if (scale2 <= 0.0f) {
                1.0f
            } else {
                scale2
            }
            this.height = (displayMetrics.heightPixels.toFloat() / f2) + 0.5f
        } else {
            this.height = height.toFloat()
        }
        val adNative =
            AdSdk.instance.getAdFactory().createAdNative(activity)
        adNative.loadSplashAd(
            AdSlot().apply {
                adId = adCodeId
                adCount = 1
                isSupportDeepLink = support_deep_link!!
                isExpressAd = false
                // Converts the dp sizes back to pixels with the raw density and rounds by adding
                // 0.5 before truncating. A width of 360.5 dp at density 3.0 gives 1081.5 + 0.5 =
                // 1082.
                imgAcceptedWidth =
                    ((this@SplashAdPlatformView.width * context.resources.displayMetrics.density) + 0.5f).toInt()
                imgAcceptedHeight =
                    ((this@SplashAdPlatformView.height * context.resources.displayMetrics.density) + 0.5f).toInt()
                expressViewAcceptedWidth = 0f
                expressViewAcceptedHeight = 0f
                extraInfo = null
                userID = "defaultUser"
                orientation = 2
                isAutoPlay = true
                extraOpt = null
                concurrent = 0
                extraSettings = null
                rewardName = null
                speechSettings = null
                spKey = null
                loadSequence = 0
                callbacks = null
                extMap = null
                targetAdType = AdSlotType.UNKNOWN
                extData = null
                extraType = 0
                // Shake comes only from the isShake param, and the other options here are fixed.
                localExtra = AdConfig().apply {
                    shakeEnabled = isShake!!
                    muted = false
                    volume = 0.0f
                    extraObjects = HashMap<String, Any>()
                    useSurfaceView = false
                    scenarioId = ""
                    rewardAmount = 0
                    customData = null
                    shakeViewWidth = 80.0f
                    shakeViewHeight = 80.0f
                }
            },
            CallbackAdapter(this, 7),
            fetchDelay
        )
    }

    override fun dispose() {
        container.removeAllViews()
        // The safe calls skip destroy when no ad manager or mediation manager is present.
        splashAdManager?.mediationManager?.destroy()
    }

    override fun getView(): View {
        return container
    }
}
