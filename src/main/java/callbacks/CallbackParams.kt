package callbacks

import org.json.JSONObject

object CallbackParams {
    /** The JS callback named in a bridge call's params ("callback"). */
    @JvmStatic
    fun from(params: JSONObject?): String = params?.optString("callback") ?: ""
}
