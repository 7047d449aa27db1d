package jscall

/** A JS bridge call waiting for its answer: the bridge and the callback id. */
class CallbackContext(@JvmField val bridge: Any?, @JvmField val callbackId: String?)
