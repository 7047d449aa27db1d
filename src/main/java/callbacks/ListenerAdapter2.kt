package callbacks

import android.util.Log

/** Takes the answer of a fire-and-forget request: it is only logged. */
class ListenerAdapter2 {
    fun onResult(code: Int, body: String?) {
        Log.d("ListenerAdapter2", "answer $code: $body")
    }
}
