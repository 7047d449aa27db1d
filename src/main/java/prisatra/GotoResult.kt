/*
 * Goto outcome sent back to Flutter: a success flag, optional error text and an optional data map.
 */
package prisatra

data class GotoResult(val success: Boolean, val error: String?, val data: Map<*,*>?)
