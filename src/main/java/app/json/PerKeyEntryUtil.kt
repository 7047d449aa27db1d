package app.json

import org.json.JSONObject

/** Reads the page's callback name from a bridge command's parameters. */
object PerKeyEntryUtil {
    @JvmStatic
    fun callbackOf(params: JSONObject): String = params.optString("callback")
}
