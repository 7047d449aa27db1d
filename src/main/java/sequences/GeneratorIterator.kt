/*
 * Lazily walks a GeneratorSequence. The first value comes from the owner's source function and
 * each later value from applying the transformer to the previous one. The first null ends
 * iteration.
 */
package sequences

internal class GeneratorIterator<T>(
    private val owner: GeneratorSequence<T>
) : Iterator<T> {

    private var currentValue: T? = null
    private var state: Int = -2   // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

    override fun hasNext(): Boolean {
        if (state < 0)
            // Repeated hasNext calls reuse the cached value and do not compute again.
            computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0)
            computeNext()

        if (state == 0)
            throw NoSuchElementException()
        val result = currentValue
        // Marks the value consumed so the next call derives its successor. For example, source 1
        // and transformer x+1 yield 1, 2, 3 and so on.
        state = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun computeNext() {
        // currentValue!! holds because the transformer runs only after a state of 1, which means a
        // non-null value.
        currentValue = if (state == -2) {
            (owner.source as () -> T?).invoke()
        } else {
            (owner.transformer as (T) -> T?).invoke(currentValue!!)
        }
        state = if (currentValue == null) 0 else 1
    }
}
