package sequences

import text.InputIterator

/**
 * Sequence whose elements depend on the constructor used: a generator that returns null as its end marker,
 * a sequence transforming another sequence, or a sequence over an input string.
 *
 * For internal use only.
 */
internal class GeneratorSequence<T> : Sequence<T> {

    /**
     * Fixed by the constructor used: 0 picks GeneratorIterator, 1 TransformingIterator, anything
     * else InputIterator.
     */
    private val kind: Int
    internal val source: Any
    /**
     * Stored untyped; each iterator casts it back to the function shape its constructor accepted.
     */
    internal val transformer: Function<*>

    constructor(getInitialValue: () -> T?, getNextValue: (T) -> T?) {
        kind = 0
        source = getInitialValue
        transformer = getNextValue
    }

    constructor(sequence: Sequence<*>, transformer: (Nothing) -> T?) {
        kind = 1
        source = sequence
        this.transformer = transformer
    }

    constructor(input: String, transformer: (T, T?) -> Unit) {
        kind = 2
        source = input
        this.transformer = transformer
    }

    override fun iterator(): Iterator<T> = when(kind) {
        0 -> GeneratorIterator(this)
        1 -> TransformingIterator(this)
        else -> InputIterator(this)
    }
}
