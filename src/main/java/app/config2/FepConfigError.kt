/*
 * Exception carrying a numeric code, a message, an optional cause and an optional parameter map,
 * with equality, hashing and string form all built from those four fields, so two separately
 * created errors with matching fields compare equal.
 */
package app.config2

class FepConfigError(val code: Int, override val message: String, val throwable: Throwable?, val params: LinkedHashMap<*, *>?) : Exception(
    message,
    throwable
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FepConfigError) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (throwable != other.throwable) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with a multiplier of 31, and a null cause or map adds 0, so errors
        // equal under equals also hash alike.
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FepConfigError(code=$code, message=$message, throwable=$throwable, params=$params)"
}
