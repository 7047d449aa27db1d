package melrevan.launcher

/** What the cashier's pages ask of the launcher: route, retry, and hand on the pay result. */
interface CashierContract {
    fun retryPay()

    fun startRouteActivity(reason: Int, session: Int)

    fun handlePayResult(intent: android.content.Intent?)

    fun finishWithResult(resultCode: String, errorMsg: String, extraParams: String)
}
