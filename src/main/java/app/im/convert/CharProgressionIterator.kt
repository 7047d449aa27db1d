package app.im.convert

/**
 * Iterates the chars from char code 1 up or down to [last], moving by [step].
 */
class CharProgressionIterator(
    last: Char,
    @JvmField val step: Int,
) : Iterator<Char> {
    @JvmField
    val end: Int = last.code

    @JvmField
    var hasNext: Boolean = if (step > 0) 1 <= end else 1 >= end

    @JvmField
    var next: Int = if (hasNext) 1 else end

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        if (value == end) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
