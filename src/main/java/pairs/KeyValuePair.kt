package pairs

/** A key with its value. */
data class KeyValuePair<out K, out V>(val key: K, val value: V)
