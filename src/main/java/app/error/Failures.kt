package app.error

/** Wraps a caught error as a failed Result; callers that only need it swallowed drop the value. */
fun toFailure(e: Throwable): Result<Nothing> = Result.failure(e)
