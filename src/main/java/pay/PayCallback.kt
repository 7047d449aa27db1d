package pay

import util.Results

/** Receives the result of a pay request. */
fun interface PayCallback {
    fun onResult(result: Results)
}
