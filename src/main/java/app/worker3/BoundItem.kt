package app.worker3

import app.push.Request2

/** A push-SDK task's result, handed to its callback on the main thread. */
class BoundItem(private val request: Request2?, private val result: Any?, private val code: Int, private val failed: Boolean) : Runnable {
    override fun run() {
        if (failed) request?.dispatch(code, result?.toString()) else request?.onSuccess(result)
    }
}
