package gotocallback

/** Result callback of a Pigeon Flutter API call that answers a Boolean. */
typealias BooleanResultCallback = (Result<Boolean>) -> Unit
