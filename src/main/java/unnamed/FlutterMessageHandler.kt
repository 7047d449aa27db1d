/*
 * Handles wake-lock messages from a Flutter BasicMessageChannel, with kind choosing the action.
 * Kind 0 passes the first payload element to the controller's toggle, and any other kind reports
 * whether the keep-screen-on bit is set on the window of the engine's target activity. On success
 * each branch replies with a one-element list, and on failure with AppContextHolder's wrapped
 * error.
 */
package unnamed

import android.app.Activity
import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel
import wakelock.error.WakeLockController
import wakelock.error.WakeLockException

class FlutterMessageHandler(private val wakeLockController: WakeLockController, private val kind: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                // These casts sit outside the try, so a payload of the wrong shape throws out of
                // onMessage and is never wrapped.
                val payload = message as List<*>
                val enable = payload[0] as SingleBooleanHolder
                val wrapped = try {
                    // On success the reply is a one-element list holding null. On any Throwable,
                    // the wrapped error is sent instead.
                    wakeLockController.applyToggle(enable)
                    listOf(null)
                } catch (cause: Throwable) {
                    AppContextHolder.wrapError(cause)
                }
                reply.reply(wrapped)
            }
            else -> {
                val wrapped = try {
                    // A null engine throws NullPointerException and a null target throws
                    // WakeLockException, and the catch below wraps either one.
                    val activity = wakeLockController.engine!!.target as Activity?
                        ?: throw WakeLockException()
                    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    val enabled = activity.window.attributes.flags and 128 != 0
                    listOf(SingleBooleanHolderAlt(enabled))
                } catch (cause: Throwable) {
                    AppContextHolder.wrapError(cause)
                }
                reply.reply(wrapped)
            }
        }
    }
}
