package app.util5

import android.graphics.drawable.Drawable
import com.normelix.mk.business.base.ui.MKWebView
import java.io.File
import kotlin.jvm.internal.Ref

 /**
 * Applies the captured drawable as the web view's foreground and marks the
 * capture as loaded, unless the holder's flag is already set.
 */
internal class WebViewForegroundUpdater(
    private val drawableRef: Ref.ObjectRef<Drawable?>,
    private val holder: Logger,
    private val file: File,
) {
    suspend fun updateForeground() {
        if (!holder.state.flag.get()) {
            (holder.viewRef.get() as MKWebView?)?.foreground = drawableRef.element
            holder.capture.setLoadedCapture(true)
        }
    }
}
