package image.callback

import C0.g_2
import com.bumptech.glide.request.target.j_2
import n0.x
import ad.bridge.BridgeCallback
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import org.json.JSONObject

class ImageCallbackListener(private val imageUrl: String , private val callback: BridgeCallback?) : g_2 {
    override fun onLoadFailed(e: x?, model: Any?, target: j_2?, isFirstResource: Boolean): Boolean {
        if(callback != null){
            val map = JSONObject()
            map.put("cid", callback.cid)
            // The same cid with empty data still answers the waiting bridge caller, so an empty
            // string means the load failed.
            map.put("data", "")
            callback.bridge.insertCallback(callback.callbackId, map.toString())
        }
        return true
    }

    override fun onResourceReady(
        resource: Any,
        model: Any?,
        target: j_2?,
        dataSource: l0.a_2?,
        isFirstResource: Boolean
    ): Boolean {
        // This cast runs even when callback is null and throws if resource is not a Bitmap.
        val bitmap = resource as Bitmap
        if(callback != null){
            // Convert bitmap to Base64
            val outputStream = ByteArrayOutputStream()
            // JPEG keeps no alpha channel, so transparent pixels lose their transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // NO_WRAP keeps the string free of line breaks inside the JSON value.
            val base64Bitmap = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            val map = JSONObject()
            map.put("cid", callback.cid)
            map.put("data", base64Bitmap)
            callback.bridge.insertCallback(callback.callbackId, map.toString())
        }
        return true;
    }
}
