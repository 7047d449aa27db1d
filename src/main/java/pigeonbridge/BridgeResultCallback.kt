package pigeonbridge

/** Result callback of a bridge Flutter API call that answers a Boolean. */
typealias BridgeResultCallback = (Result<Boolean>) -> Unit
