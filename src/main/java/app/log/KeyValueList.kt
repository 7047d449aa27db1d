package app.log

/** The extra fields of a MULog record, in the order they were added. */
class KeyValueList(capacity: Int) {
    @JvmField
    val items: MutableList<KeyValue> = ArrayList(capacity)
}
