package ordering

import util.sort.SortComparator

/** Deep comparison of collections: size first, then element by element with [elementComparator]. */
object DeepCompare {
    @JvmStatic
    val elementComparator: Comparator<Any?> = SortComparator(-1)

    @JvmStatic
    fun compareInts(a: Int, b: Int): Int = a.compareTo(b)

    @JvmStatic
    fun compareLists(a: List<*>, b: List<*>): Int {
        val cmp = compareInts(a.size, b.size)
        if (cmp != 0) return cmp
        for (i in a.indices) {
            val result = elementComparator.compare(a[i], b[i])
            if (result != 0) return result
        }
        return 0
    }

    /** Maps compare by size, then by their entries in key order, key before value. */
    @JvmStatic
    fun compareMaps(a: Map<*, *>, b: Map<*, *>): Int {
        val cmp = compareInts(a.size, b.size)
        if (cmp != 0) return cmp
        val keysA = a.keys.sortedWith(elementComparator)
        val keysB = b.keys.sortedWith(elementComparator)
        for (i in keysA.indices) {
            val byKey = elementComparator.compare(keysA[i], keysB[i])
            if (byKey != 0) return byKey
            val byValue = elementComparator.compare(a[keysA[i]], b[keysB[i]])
            if (byValue != 0) return byValue
        }
        return 0
    }
}
