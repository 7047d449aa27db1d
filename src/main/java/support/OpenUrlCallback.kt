package support

import android.util.Log

/** Result of a host-app url open started by [source]; [kind] tells which caller it answers. */
class OpenUrlCallback(private val source: Any?, private val kind: Int) {
    fun onSuccess() {
        Log.i("OpenUrlCallback", "kind $kind: url opened")
    }

    fun onFailure(message: String) {
        Log.w("OpenUrlCallback", "kind $kind: $message")
    }
}
