package app.callback

/** Holds the device-id library's listener that trace listeners are added to. */
class CallbackAdapter(@JvmField val delegate: Any?)
