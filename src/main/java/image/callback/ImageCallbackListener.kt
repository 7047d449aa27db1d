/*
 * Glide request listener that reports a load's outcome over a bridge callback as a JSON string
 * holding the callback's cid and a data field. The data field is empty on failure and a Base64
 * JPEG on success. Both handlers return true, which tells Glide the event is handled, so the
 * target itself is not updated.
 */
package image.callback

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ad.bridge.BridgeCallback
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import org.json.JSONObject

class ImageCallbackListener(private val imageUrl: String , private val callback: BridgeCallback?) : RequestListener<Any> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean): Boolean {
        if(callback != null){
            val map = JSONObject()
            map.put("cid", callback.cid)
            map.put("data", "")
            callback.bridge.insertCallback(callback.callbackId, map.toString())
        }
        return true
    }

    override fun onResourceReady(
        resource: Any,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The cast assumes the request loaded a Bitmap, and it runs before the null check, so any
        // other resource type throws here.
        val bitmap = resource as Bitmap
        if(callback != null){
            // Convert bitmap to Base64
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // NO_WRAP keeps the encoded image on one line so it embeds cleanly as a JSON string
            // value.
            val base64Bitmap = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            val map = JSONObject()
            map.put("cid", callback.cid)
            map.put("data", base64Bitmap)
            callback.bridge.insertCallback(callback.callbackId, map.toString())
        }
        return true;
    }
}
