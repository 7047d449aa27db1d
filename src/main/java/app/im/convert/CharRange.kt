package app.im.convert

/**
 * A range of values of type `Char`, always starting at char code 1.
 */
public class CharRange : CharRangeBase(), ClosedRange<Char> {
    override val start: Char get() = '\u0001'
    override val endInclusive: Char get() = last

    override fun equals(other: Any?): Boolean {
        return other is CharRange && ('\u0001' > last && '\u0001' > other.last ||
                last == other.last)
    }

    override fun hashCode(): Int {
        return if ('\u0001' > last) -1 else (31 * start.hashCode() + endInclusive.hashCode())
    }

    override fun toString(): String = "$last"

    companion object {
        @JvmField
        val EMPTY_END: Int = 0

        init {
            // The instance is created and not kept.
            CharRange()
        }
    }
}
