package events

import common.ErrorResult

/** Outcome of a worker event: null on success, else the error. */
fun interface ResultCallback {
    fun onResult(error: ErrorResult?)
}
