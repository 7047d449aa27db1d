package app.di

/**
 * Used where an error callback is required but failures must not propagate.
 */
object IgnoreErrorHandler : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        // Errors are deliberately ignored.
    }
}
