/*
 * Converts org.json values into plain Kotlin maps, lists and scalars, recursing through nested
 * objects and arrays and turning JSONObject.NULL into null. Numbers are re-parsed from their text
 * and narrowed to the smallest type that fits.
 */
package app.parse

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {

  fun toMap(json: JSONObject): LinkedHashMap<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    json.keys().forEach { key ->
      map[key] = unwrap(json.get(key))
    }
    return map
  }

  fun unwrap(value: Any?): Any? {

    return when (value) {
      null -> null
      JSONObject.NULL -> null
      is String -> value
      is Boolean -> value
      is Number -> {
        val str = value.toString()

        // Integral text such as "42" becomes Int, while "5000000000" is outside Int range and
        // stays Long.
        val longVal = str.toLongOrNull()
        if (longVal != null) {
          return if (longVal in Int.MIN_VALUE..Int.MAX_VALUE) {
            longVal.toInt()
          } else {
            longVal
          }
        }

        val floatVal = str.toDoubleOrNull()
        if (floatVal != null) {
          // Float is kept only if the round trip is exact: 0.5 becomes Float, but 0.1 stays
          // Double.
          return if (floatVal.toFloat().toDouble() == floatVal) {
            floatVal.toFloat()
          } else {
            floatVal
          }
        }

        return BigDecimal(value.toString())
      }

      is JSONObject -> toMap(value)
      is JSONArray -> {
        val list = mutableListOf<Any?>()
        for (i in 0 until value.length()) {
          list.add(unwrap(value.get(i)))
        }
        list
      }
      else -> value
    }
  }
}
