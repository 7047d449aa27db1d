package json

import org.json.JSONObject

/** Reads config flags that the server sends as booleans, numbers or strings. */
object JsonFields {
    /** true, 1, "1" and "true" are true; false, 0, "0" and "false" are false; a missing or other value gives [default]. */
    @JvmStatic
    fun optBoolean(key: String, json: JSONObject, default: Boolean): Boolean =
        when (val value = json.opt(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when (value.lowercase()) {
                "1", "true" -> true
                "0", "false" -> false
                else -> default
            }
            else -> default
        }
}
