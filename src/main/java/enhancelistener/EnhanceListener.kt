package enhancelistener

/** A listener of the enhance JS SDK, by kind (0: page loads); equal kinds are the same listener. */
data class EnhanceListener(val kind: Int)
