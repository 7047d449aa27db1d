package app.dialog2

import org.json.JSONObject

object AspectUtils {
    /** The switch of the page enhance script injection; on unless the host turns it off. */
    @JvmField
    var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** A JSON object of keys[i] to values[i], for as many pairs as both arrays hold. */
    @JvmStatic
    fun buildJson(keys: Array<String>, values: Array<out Any?>): JSONObject {
        val json = JSONObject()
        for (i in 0 until minOf(keys.size, values.size)) json.put(keys[i], values[i])
        return json
    }
}
