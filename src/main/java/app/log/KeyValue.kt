package app.log

/** One extra field of a MULog record. */
class KeyValue(@JvmField val key: Any?, @JvmField val value: Any?)
