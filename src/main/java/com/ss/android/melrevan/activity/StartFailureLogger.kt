/*
 * Reports a failed activity start as an exception event; the two fixed instances differ only in
 * the suffix text.
 */
package com.ss.android.melrevan.activity

import app.payevent.PayEventLogger

class StartFailureLogger private constructor(
    private val variant: Int,
) : (String) -> Unit {
    companion object {
        val defaultInstance: StartFailureLogger = StartFailureLogger(0)
        val continuePayInstance: StartFailureLogger = StartFailureLogger(1)
    }

    override operator fun invoke(failMsg: String) {
        // Variant 0 gives the default text, and any other value gives the continue-pay text.
        val details = when (variant) {
            0 -> "h5 intent by default"
            else -> "h5 intent by continue pay"
        }
        PayEventLogger.reportException("start_activity_exception: $failMsg with $details")
    }
}
