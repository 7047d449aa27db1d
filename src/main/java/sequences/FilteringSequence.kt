package sequences

/**
 * A sequence that returns the values from the underlying [sequence] that either match or do not match
 * the [predicate], depending on [flag].
 *
 * @param sequence The underlying sequence.
 * @param flag If `true`, values for which [predicate] returns `true` are returned. If `false`,
 * values for which [predicate] returns `false` are returned.
 * @param predicate The predicate used for filtering the values.
 */
internal class FilteringSequence<T>(
    internal val sequence: Sequence<T>,
    internal val flag: Boolean,
    internal val predicate: (T) -> Boolean
) : Sequence<T> {

    /**
     * Each call creates a new SequenceIterator, so separate iterations keep separate state.
     */
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}
