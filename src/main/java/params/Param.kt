package params

/** One key and value of a report's parameters. */
class Param(@JvmField val key: String?, @JvmField val value: Any?)
