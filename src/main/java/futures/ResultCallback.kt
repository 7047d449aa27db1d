package futures

/** Receives the outcome of a finished future: its value or the failure. */
interface ResultCallback<V> {
    fun onSuccess(result: V)

    fun onFailure(t: Throwable?)
}
