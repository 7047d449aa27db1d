package store

/** Storage the MWC engine keeps worker data in. */
interface Store {
    /** What a StoreReader reads: the store itself unless it names another source. */
    val source: Any? get() = this
}
