package text

import sequences.GeneratorSequence

/**
 * Iterator of a [GeneratorSequence] over an input string: yields its characters one by one and hands
 * each, with the character after it (null at the end), to the sequence's transformer.
 */
internal class InputIterator<T>(owner: GeneratorSequence<T>) : Iterator<T> {
    private val input = owner.source as String
    @Suppress("UNCHECKED_CAST")
    private val transformer = owner.transformer as (T, T?) -> Unit
    private var index = 0

    override fun hasNext(): Boolean = index < input.length

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (index >= input.length) throw NoSuchElementException()
        val current = input[index++] as T
        transformer(current, if (index < input.length) input[index] as T else null)
        return current
    }
}
