package results

/** Receives a successful result (PushTask kind 10). */
fun interface ResultCallback {
    fun onSuccess(result: Any?)
}
