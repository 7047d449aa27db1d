package codec

import android.util.Base64

/** Base64 text to bytes. */
object Base64Util {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
