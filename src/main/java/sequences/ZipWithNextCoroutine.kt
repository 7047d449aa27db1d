package sequences

/**
 * Returns a sequence of values built from the elements of `this` sequence separated by pairs and evaluated lazily.
 *
 * For example:
 * ```
 * sequenceOf(1, 2, 3).zipWithNext() // (1, 2), (2, 3)
 * sequenceOf(1).zipWithNext() // empty
 * ```
 *
 * The operation is _intermediate_ and _stateless_.
 */
public fun <T, R> Sequence<T>.zipWithNext(transform: (a: T, b: T) -> R): Sequence<R> {
    return sequence {
        val iterator = iterator()
        // An empty source yields nothing, and a single element yields nothing because the loop
        // never runs.
        if (!iterator.hasNext()) return@sequence
        var current = iterator.next()

        while (iterator.hasNext()) {
            val next = iterator.next()
            yield(transform(current, next))
            // Each inner element is used twice, first as b and then as a.
            current = next
        }
    }
}
