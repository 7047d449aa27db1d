/*
 * Serves as a Glide image transition, a Flutter error reporter and an hp implementation, selected
 * by which role the caller uses. The no-argument constructor fixes adKind at 4 and leaves
 * errorCode at 0. As a transition, it stacks the old and new drawables and fades them over
 * errorCode milliseconds. reportLoadError picks its event map by adKind. hp() returns the object
 * from l.l() after calling hp("armor_reward") on it and passing errorCode as a JSON string to l.
 */
package ads.reward

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Log
import app.init.bridge.EventBridge
import app.util2.AdFailureListener
import app.util2.ApiMessageHandler
import app.util2.UrlUtils
import com.bumptech.glide.request.target.ImageViewTarget
import com.lorradex.fq.hp
import com.lorradex.jlb.l
import com.gstory.flutter_unionad.rewardvideoad.RewardVideoAd
import maps.MapUtils
import org.json.JSONObject
import pairs.KeyValuePair

class RewardAdLoader : TargetTransition, hp, ApiMessageHandler, AdFailureListener {
    @JvmField
    var errorCode: Int = 0

    /**
     * Only the value 2 changes reportLoadError's branch; 4 and every other value report as a
     * reward ad.
     */
    val adKind: Int

    constructor() {
        adKind = 4
    }

    constructor(errorCode: Int, adKind: Int) {
        this.adKind = adKind
        this.errorCode = errorCode
    }

    // Cross-fades from the target's current drawable to the new one, using errorCode as the duration.
    override fun transition(current: Any?, target: ImageViewTarget<*>): Boolean {
        val newDrawable = current as Drawable?
        val targetDrawable = target.currentDrawable ?: ColorDrawable(
            android.graphics.Color.TRANSPARENT
        )
        // The transparent placeholder keeps the first layer non-null when the target has no
        // drawable yet.
        val transitionDrawable = TransitionDrawable(arrayOf(targetDrawable, newDrawable))
        // With cross-fade off, the old drawable stays fully drawn underneath while the new one
        // fades in over it.
        transitionDrawable.setCrossFadeEnabled(false)
        transitionDrawable.startTransition(errorCode)
        target.setDrawable(transitionDrawable)
        return true
    }

    // Reports an ad load failure to Flutter through the event sink.
    fun reportLoadError(code: Int, message: String) {
        when (adKind) {
                2 -> {

                    Log.e("FullScreenVideoExpressAd", "fullScreenVideoAd加载失败  ${code} === > ${message}")
                    // Only this branch clears UrlUtils.loadedAd; the reward branch leaves it
                    // untouched.
                    UrlUtils.loadedAd = null
                    val map = MapUtils.pairsToMap(
                        KeyValuePair("adType", "fullScreenVideoAdInteraction"),
                        KeyValuePair("onAdMethod", "onFail"),
                        KeyValuePair("error", "${code} , ${message}")
                    )
                    // With no sink attached, the failure map is dropped without error.
                    EventBridge.eventSink?.success(map)
                }
                else -> {
                    // This error string separates code and message with a space, unlike the comma
                    // in the full-screen branch.
                    Log.e(RewardVideoAd.b, "视频加载失败${code} ${message}")
                    val map = MapUtils.pairsToMap(
                        KeyValuePair("adType", "rewardAd"),
                        KeyValuePair("onAdMethod", "onFail"),
                        KeyValuePair("error", "${code} ${message}")
                    )
                    EventBridge.eventSink?.success(
                        map
                    )
                }
            }
                }

    override fun hp(): com.lorradex.jlb.hp {
        return l.l().apply {
            hp("armor_reward")
            l(
                JSONObject().apply {
                    put("errorCode", errorCode)
                }.toString()
            )
        }
    }
}
