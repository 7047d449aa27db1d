package app.image

import android.graphics.Bitmap

/** Receives the bitmap an image load produced, or null when it failed. */
interface ImageLoadCallback {
    fun deliverBitmap(bitmap: Bitmap?)
}
