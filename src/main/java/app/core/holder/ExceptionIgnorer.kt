/*
 * Exception handler that discards its argument. LogDispatcher passes it to forEachSafe as the
 * error callback.
 */
package app.core.holder

internal object ExceptionIgnorer : (Exception) -> Unit {
    override fun invoke(it: Exception) { }
}
