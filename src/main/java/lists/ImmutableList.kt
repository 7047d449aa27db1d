package lists

import java.io.Serializable
import java.util.AbstractList
import java.util.RandomAccess

/** A copy of a list that cannot be changed. */
class ImmutableList<T>(list: List<T>) : AbstractList<T>(), RandomAccess, Serializable {
    private val items = ArrayList(list)

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]
}
