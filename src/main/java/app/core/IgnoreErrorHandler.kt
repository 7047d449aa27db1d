/*
 * Supplies two shared instances, primary and secondary, which differ only in type; invoke never
 * reads the type.
 */
package app.core

// Errors passed here are ignored.
class IgnoreErrorHandler(@JvmField val type: Int) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
    }

    companion object {
        @JvmField val primary = IgnoreErrorHandler(0)
        @JvmField val secondary = IgnoreErrorHandler(1)
    }
}
