package app.keys

import app.metrics.PerKeyEntry

/** The key an entry is counted under inside its stage: the object it times. */
object EntryKeys {
    @JvmStatic
    fun keyOf(entry: PerKeyEntry): String = entry.name
}
