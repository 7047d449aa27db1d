package payinfo

/**
 * The ids of one Douyin pay order as the merchant app passes them: partner, app, order, trade and
 * outer order numbers; absent ones are empty. [kind] names the caller (2: the pay launcher).
 */
class PayInfo(@JvmField val kind: Int) {
    @JvmField var partnerId: Any? = ""
    @JvmField var appId: Any? = ""
    @JvmField var orderId: Any? = ""
    @JvmField var tradeNo: Any? = ""
    @JvmField var outOrderNo: Any? = ""

    /** Reads the ids from the pay parameters (partnerid, appid, orderid, trade_no, out_order_no). */
    fun readFrom(params: Map<String, String>) {
        partnerId = params["partnerid"] ?: ""
        appId = params["appid"] ?: ""
        orderId = params["orderid"] ?: ""
        tradeNo = params["trade_no"] ?: ""
        outOrderNo = params["out_order_no"] ?: ""
    }
}
