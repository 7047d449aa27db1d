package lists

import java.util.AbstractList
import java.util.RandomAccess

/** A read-only view of backingList. */
class UnmodifiableList<T>(@JvmField val backingList: List<T>) : AbstractList<T>(), RandomAccess {
    override val size: Int get() = backingList.size

    override fun get(index: Int): T = backingList[index]
}
