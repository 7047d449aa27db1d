package flutter.unionad.selfrender

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController

/**
 * Holds the SDK's video view of a self-render ad inside the Flutter container, so that pause and
 * resume find it there. A wrapped player is paused and started itself.
 */
class VideoView(context: Context) : FrameLayout(context) {
    private var adVideoView: View? = null
    private var playing = true

    val isPlaying: Boolean
        get() = (adVideoView as? MediaController.MediaPlayerControl)?.isPlaying ?: playing

    fun setNativeAdVideoView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        adVideoView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun pause() {
        (adVideoView as? MediaController.MediaPlayerControl)?.pause()
        playing = false
    }

    fun resume() {
        (adVideoView as? MediaController.MediaPlayerControl)?.start()
        playing = true
    }
}
