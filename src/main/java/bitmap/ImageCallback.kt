package bitmap

import android.graphics.Bitmap

/** Receives a decoded image. */
fun interface ImageCallback {
    fun onBitmap(bitmap: Bitmap)
}
