package defaults

import store.Store

/** The engine's default store: an in-memory map. kind is the slot it was made for. */
class DefaultStore(val kind: Int) : Store {
    val values = HashMap<String, Any?>()
}
