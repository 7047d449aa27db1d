package imageload

/** An image load in progress: the request it serves. */
interface LoadTask {
    val request: Any?
}
