/*
 * Wraps a Flutter method call and its result so that only the first reply is delivered, always
 * posted to the main thread.
 */
package flutter.pending

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PendingResult(
    @JvmField val call: MethodCall,
    @JvmField val result: MethodChannel.Result
) {

    companion object {
        /**
         * One main-looper handler shared by all instances.
         */
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Set before posting, so a second reply is dropped even before the first one has run.
     */
    @JvmField
    var replied = false

    fun replySuccess(value: Any?) {
        if (replied) return
        replied = true
        mainHandler.post {
            result.success(value)
        }
    }

    fun replyError(code: String, errorMessage: String?, errorDetails: Any?) {
        if (replied) return
        replied = true
        mainHandler.post {
            result.error(code, errorMessage, errorDetails)
        }
    }
}
