package app.bridge

/** A worker of the MWC engine: its id, and its code as script source or compiled bytes. */
class ValueUtils(@JvmField val id: String, @JvmField val codeType: ScriptType, @JvmField val code: String)
