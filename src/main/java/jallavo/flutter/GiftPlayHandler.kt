/*
 * Forwards a gift player's prepare, finish and failure events to the Dart side over Flutter
 * message channels, tagging each message with the view id. Each notification runs in a coroutine
 * on the main dispatcher. Finish and failure notifications first wait 500 ms. Each reply is read
 * the same way: a list of two or more items becomes a FlutterError, a shorter list means success,
 * and anything else is a channel error; every failure is only logged. dispose cancels pending
 * notifications before stopping the player, detaching the listener, releasing the surface producer
 * and deleting the registered temp directories.
 */
package jallavo.flutter

import android.util.Log
import bridgeerror.BridgeErrors
import com.momo.xeengine.gift.GiftEntity
import com.momo.xeengine.gift.GiftPlayer
import com.momo.xeengine.gift.GiftPlayerListener
import com.momo.xeengine.gift.XEVirtualGiftView
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.view.TextureRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class GiftPlayHandler(
    val player: GiftPlayer,
    val giftView: XEVirtualGiftView,
    private val viewId: Long,
    private val callbacks: GiftPlayCallbacks,
    val surfaceProducer: TextureRegistry.SurfaceProducer
) : GiftPlayerListener {

    /**
     * Directory paths deleted by dispose and then cleared; being a set, a path added twice is
     * deleted once.
     */
    val tempDirs = mutableSetOf<String>()
    /**
     * When non-null, reported instead of the gift's own path in finish and failure messages; the
     * prepare message always uses gift.path.
     */
    var currentPath: String? = null
    /**
     * Main dispatcher keeps channel sends on the main thread; SupervisorJob stops one failed
     * notification from cancelling its siblings. dispose cancels this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Sends immediately, with no delay, as the list [viewId, gift.path].
     */
    override fun onGiftPrepared(player: GiftPlayer, gift: GiftEntity) {
        scope.launch {
            val path = gift.path
            val callback: (Result<Unit>) -> Unit = { result ->
                result.onFailure { error ->
                    Log.e("[JALLAVO]", "Error calling onGiftPrepared callback: ", error)
                }
            }
            // The suffix is joined with a dot only when non-empty: suffix "a" yields
            // "...onDidPrepareToPlay.a", and an empty suffix adds nothing.
            val channelName =
                "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks.onDidPrepareToPlay${if (callbacks.messageSuffix.isNotEmpty()) ".${callbacks.messageSuffix}" else ""}"
            val channel = BasicMessageChannel<Any?>(callbacks.binaryMessenger, channelName, GiftPlayCallbacks.codec.value)
            channel.send(listOf(viewId, path)) {
                // A reply of two or more items is read as [code, message, details?]; a non-string
                // code or message becomes "".
                if (it is List<*>) {
                    if (it.size > 1) {
                        callback(
                            Result.failure(
                                FlutterError(
                                    it[0] as? String ?: "", it[1] as? String ?: "", it.getOrNull(2) as String?
                                )
                            )
                        )
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, such as null, counts as a channel error.
                    callback(Result.failure(BridgeErrors.channelError(channelName)))
                }
            }
        }
    }

    /**
     * Cancellation is not forwarded to the Dart side.
     */
    override fun onGiftPlayCanceled(player: GiftPlayer, gift: GiftEntity) {

    }

    override fun onGiftPlayFinished(player: GiftPlayer, gift: GiftEntity, statsJson: String?) {
        // The path is read when the event fires, so a change to currentPath during the 500 ms wait
        // does not affect this message.
        val path = currentPath ?: gift.path
        Log.d("[JALLAVO]", "Gift play finished: ${path}")
        scope.launch {
            // Wait briefly before notifying the Flutter side
            delay(500L)
            val callback: (Result<Unit>) -> Unit = { result ->
                result.onFailure { error ->
                    Log.e("[JALLAVO]", "Error calling onGiftPlayFinished callback: ", error)
                }
            }
            val channelName =
                "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks.onDidFinishPlaying${if (callbacks.messageSuffix.isNotEmpty()) ".${callbacks.messageSuffix}" else ""}"
            val channel = BasicMessageChannel<Any?>(callbacks.binaryMessenger, channelName, GiftPlayCallbacks.codec.value)
            // statsJson may be null and is sent as it is, third in the list.
            channel.send(listOf(viewId, path, statsJson)) {
                if (it is List<*>) {
                    if (it.size > 1) {
                        callback(
                            Result.failure(
                                FlutterError(
                                    it[0] as? String ?: "", it[1] as? String ?: "", it.getOrNull(2) as String?
                                )
                            )
                        )
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(BridgeErrors.channelError(channelName)))
                }
            }
        }
    }

    override fun onGiftPlayFailed(player: GiftPlayer, gift: GiftEntity, errorCode: Int, errorMsg: String) {
        // The path is read before the delay, just as in onGiftPlayFinished.
        val path = currentPath ?: gift.path
        Log.e("[JALLAVO]", "Gift play failed: ${path}, error code: $errorCode, error message: $errorMsg")
        scope.launch {
            // Wait briefly before notifying the Flutter side
            delay(500L)
            val callback: (Result<Unit>) -> Unit = { result ->
                result.onFailure { error ->
                    Log.e("[JALLAVO]", "Error calling onGiftPlayFailed callback: ", error)
                }
            }
            val channelName =
                "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks.onDidFailToPlay${if (callbacks.messageSuffix.isNotEmpty()) ".${callbacks.messageSuffix}" else ""}"
            val channel = BasicMessageChannel<Any?>(callbacks.binaryMessenger, channelName, GiftPlayCallbacks.codec.value)
            // The argument order is viewId, path, errorMsg, code; the Int code is widened to Long.
            channel.send(listOf(viewId, path, errorMsg, errorCode.toLong())) {
                if (it is List<*>) {
                    if (it.size > 1) {
                        callback(
                            Result.failure(
                                FlutterError(
                                    it[0] as? String ?: "", it[1] as? String ?: "", it.getOrNull(2) as String?
                                )
                            )
                        )
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(BridgeErrors.channelError(channelName)))
                }
            }
        }
    }

    fun dispose() {
        // Cancelling first drops any notification still inside its 500 ms wait, so none is sent
        // after the resources below are released.
        scope.cancel()

        // Each release step has its own try, so one failure still lets the later steps run.
        try {
            player.stop()
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Error stopping player", e)
        }

        try {
            player.setListener(null)
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Error clearing player listener", e)
        }

        try {
            surfaceProducer.release()
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Error releasing surface producer", e)
        }

        tempDirs.forEach { directory ->
            try {
                val dir = File(directory)
                // A directory that no longer exists is skipped without logging.
                if (dir.exists()) {
                    val deleted = deleteRecursively(dir)
                    if (deleted) {
                        Log.d("[JALLAVO]", "Deleted temp directory: $directory")
                    } else {
                        Log.w("[JALLAVO]", "Failed to delete temp directory: $directory")
                    }
                }
            } catch (e: Exception) {
                Log.e("[JALLAVO]", "Error deleting temp directory: $directory", e)
            }
        }
        // Clearing means a second dispose call finds nothing to delete.
        tempDirs.clear()

        Log.d("[JALLAVO]", "Resources disposed for player: $viewId")
    }

    companion object {
        /**
         * Deletes depth-first, because File.delete fails on a non-empty directory. Results for
         * children are ignored: only the top-level delete result is returned, and it is false if
         * any child remained. A null listFiles result skips straight to the delete.
         */
        private fun deleteRecursively(file: File): Boolean {
            return try {
                if (file.isDirectory) {
                    file.listFiles()?.forEach { child ->
                        deleteRecursively(child)
                    }
                }
                file.delete()
            } catch (e: Exception) {
                Log.e("[JALLAVO]", "Error deleting directory: ${file.absolutePath}", e)
                false
            }
        }
    }
}
