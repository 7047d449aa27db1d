package app.io2

/** A named counter; two counters are equal when their keys are. */
class DefaultLogger {
    var key: String? = null
    var count = 0

    override fun equals(other: Any?): Boolean = other is DefaultLogger && other.key == key

    override fun hashCode(): Int = key?.hashCode() ?: 0
}
