/*
 * Maps one input to a result by a case number fixed at construction. Some cases unwrap or discard
 * a kotlin.Result, some only log a failure, and some turn a sort field or a column/isAsc map into
 * an ordering clause. Several turn a string into a "?" placeholder.
 */
package app.push2

import android.util.Log

import app.query.SortField

internal class CallbackFunction(val kind: Int) : (Any?) -> Any?{
  override fun invoke(it: Any?): Any? {
    when (kind) {
      0 -> {
        it as Result<Unit>
        return Unit
      }
      // The reply handlers hand in a kotlin.Result: its value after a success, null after a failure.
      1 -> return (it as Result<*>).getOrNull()
      2 -> return (it as Result<*>).getOrNull()
      // Kind 3 yields true only when the input itself is null.
      3 -> return it == null
      4 -> {
        Log.d("SDKPhotonIMInitAPIImpl", "flutterCallback called " + (it as Result<Unit>))
        return Unit
      }
      5 -> {
        val result = it as Result<Unit>
        if (result.isFailure) {
          val error = result.exceptionOrNull()
          Log.e("[JALLAVO]", "Callback failed", error)
        }
        return Unit
      }
      6 -> {
        val result = it as Result<Unit>
        if (result.isFailure) {
          val error = result.exceptionOrNull()
          Log.e("[JALLAVO]", "Callback failed", error)
        }
        return Unit
      }
      7 -> {
        val result = it as Result<Unit>
        if (result.isFailure) {
          val error = result.exceptionOrNull()
          Log.e("[JALLAVO]", "Callback failed", error)
        }
        return Unit
      }
      8 -> {
        it as String
        return "?"
      }
      // A field with column created and isAsc false gives "created desc", in lower case, unlike
      // kind 10.
      9 -> return (it as SortField).let { field ->
                    val direction = if (field.isAsc) "asc" else "desc"
                    "${field.column} $direction"
                }
      // Throws if the map lacks "column" or "isAsc"; column name with isAsc true gives "name ASC".
      10 -> return (it as Map<*, *>).let { map ->
                    val key = map["column"] as String
                    val direction = if (map["isAsc"] as Boolean) "ASC" else "DESC"
                    "$key $direction"
                }
      11 -> {
        it as String
        return "?"
      }
      12 -> {
        it as String
        return "?"
      }
      13 -> {
        it as String
        return "?"
      }
    }
    // Every branch above returns, so only kinds outside 0 to 13 get here; a null input gives
    // "media_type = null".
    return "media_type = ${it as Int?}"
  }
}
