package json

import android.util.Log

object ErrorLog {
    @JvmStatic
    fun write(message: String?) {
        Log.e("ErrorLog", message ?: "")
    }
}
