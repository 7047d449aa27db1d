/*
 * Exposes an enum constant array as a random-access list. Lookups use a constant's ordinal as its
 * index and then check identity, so contains and indexOf need no scan, and lastIndexOf returns the
 * same result as indexOf.
 */
package app.util4

import collections.BaseList
import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : BaseList<T>(), RandomAccessList<T>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        BaseList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: T): Boolean = element.ordinal in entries.indices && entries[element.ordinal] === element

    override fun indexOf(element: T): Int = element.takeIf { it.ordinal in entries.indices && entries[it.ordinal] === it }?.ordinal ?: -1
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
