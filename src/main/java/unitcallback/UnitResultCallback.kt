package unitcallback

/** Result callback of a Pigeon Flutter API call with no value. */
typealias UnitResultCallback = (Result<Unit>) -> Unit
