package app.util

import app.parse.JsonConverter
import org.json.JSONArray
import org.json.JSONObject

object AppInstallChecker {
    /** A config value as a list: a list as it is, JSON array text parsed; anything else gives null. */
    @JvmStatic
    fun asList(value: Any?): ArrayList<Any?>? = when (value) {
        is List<*> -> ArrayList(value)
        is String -> runCatching { ArrayList(JsonConverter.unwrap(JSONArray(value)) as List<*>) }.getOrNull()
        else -> null
    }

    /** A config value as a map: a map as it is, JSON object text parsed; anything else gives null. */
    @JvmStatic
    fun asMap(value: Any?): LinkedHashMap<*, *>? = when (value) {
        is Map<*, *> -> LinkedHashMap(value)
        is String -> runCatching { JsonConverter.toMap(JSONObject(value)) }.getOrNull()
        else -> null
    }

    /** Version code of a package directory, whose name is its version; null when it is not a number. */
    @JvmStatic
    fun parseVersion(fileName: String?): Long? = fileName?.toLongOrNull()
}
