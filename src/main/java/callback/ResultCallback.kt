package callback

/** Result callback of a Pigeon Flutter API call whose value is an object. */
typealias ResultCallback = (Result<Any?>) -> Unit
