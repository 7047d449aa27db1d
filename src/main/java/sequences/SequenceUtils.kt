package sequences

/** Returns the first element of this sequence, or `null` if it is empty. */
internal fun <T> FilteringSequence<T>.firstOrNull(): T? {
    // Reads at most one element from a new iterator.
    val iterator = SequenceIterator(this)
    if (!iterator.hasNext()) return null
    return iterator.next()
}


/**
 * Returns a sequence that starts with [seed] and computes each following element with [nextFunction].
 *
 * The sequence ends when `null` is encountered; for a `null` [seed] the sequence is empty.
 */
public fun <T : Any> generateSequence(nextFunction: (T) -> T?, seed: T?): Sequence<T> =
    if (seed == null) EmptySequence else GeneratorSequence({ seed }, nextFunction)


/**
 * Returns a sequence containing only the non-null results of applying the given [transform] function
 * to each element of this sequence.
 * The operation is _intermediate_ and _stateless_.
 */
@Suppress("UNCHECKED_CAST")
public fun <T, R : Any> Sequence<T>.mapNotNull(transform: (T) -> R?): Sequence<R> =
    FilteringSequence(GeneratorSequence<R?>(this, transform), false) { it == null } as Sequence<R>


/**
 * Returns a list containing elements yielded by this sequence.
 */
public fun <T> Sequence<T>.toList(): List<T> = iterator().run {
    // Empty and single-element sequences return without allocating an ArrayList.
    if (!hasNext()) return emptyList()
    val element = next()
    if (!hasNext()) return listOf(element)
    val list = ArrayList<T>()
    list.add(element)
    // Runs at least once: hasNext() returned true just above, so next() has an element.
    do {
        list.add(next())
    } while (hasNext())
    return list
}
