package app.event

/** An event by name, with what it carries. */
open class Event(@JvmField val name: String, @JvmField val data: Any? = null)
