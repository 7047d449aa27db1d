/*
 * Routes a result object to the pay result handler: mode 0 reports success, and every other mode
 * reports failure.
 */
package gallery

import flutter.pending.PayResultHandler

class CallbackAdapter(val mode: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                PayResultHandler.onSuccess(obj)
                return
            }
            else -> {
                PayResultHandler.onFailure(obj)
                return
            }
        }
    }
}
