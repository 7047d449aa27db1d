package sequences

/** Iterator of a [FilteringSequence]: yields the elements whose predicate result equals the sequence's flag. */
internal class SequenceIterator<T>(private val owner: FilteringSequence<T>) : Iterator<T> {
    private val iterator = owner.sequence.iterator()
    private var nextState: Int = -1 // -1 unknown, 0 done, 1 has item
    private var nextItem: T? = null

    private fun calcNext() {
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (owner.predicate(item) == owner.flag) {
                nextItem = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }

    override fun next(): T {
        if (nextState == -1) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        nextState = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }
}

/** Iterator of a transforming [GeneratorSequence]: applies the transformer to each element of the source sequence. */
internal class TransformingIterator<T>(owner: GeneratorSequence<T>) : Iterator<T> {
    private val iterator = (owner.source as Sequence<*>).iterator()
    @Suppress("UNCHECKED_CAST")
    private val transformer = owner.transformer as (Any?) -> T

    override fun next(): T = transformer(iterator.next())

    override fun hasNext(): Boolean = iterator.hasNext()
}

/** The empty sequence. */
internal object EmptySequence : Sequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
}
