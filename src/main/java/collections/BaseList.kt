package collections

/** Read-only list base with the index check of its subclasses. */
abstract class BaseList<E> : AbstractList<E>() {
    companion object {
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }
}
