package loader

import common.ProcessNames
import store.OpenUdidStore

/** A value that OpenUdidStore.load reads: kind 18 is this process's name. */
class StoreTask(@JvmField val store: OpenUdidStore, @JvmField val kind: Int) {
    fun load(): Any? = if (kind == 18) ProcessNames.getProcessName(store.context) else null
}
