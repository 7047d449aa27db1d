package flutter.pending

import android.util.Log

/** Relays gallery results to the Dart call waiting for them, and logs media changes. */
object PayResultHandler {
    /** The call waiting for the next result; it is answered once. */
    @JvmStatic
    var pending: PendingResult? = null

    @JvmStatic
    fun onSuccess(value: Any?) {
        pending?.replySuccess(value)
        pending = null
    }

    @JvmStatic
    fun onFailure(value: Any?) {
        pending?.replyError("failure", value?.toString(), null)
        pending = null
    }

    @JvmStatic
    fun handle(change: Map<String, Any>) {
        Log.i("PhotoManager", change.toString())
    }
}
