package payinfo

/** The order a pay request is for, read from the pay params the caller hands over. */
class PayInfo(val kind: Int) {
    var partnerId: Any? = ""
    var appId: Any? = ""
    var orderId: Any? = ""
    var tradeNo: Any? = ""
    var outOrderNo: Any? = ""

    fun readFrom(params: Map<String, String>) {
        partnerId = params["partnerid"] ?: ""
        appId = params["appid"] ?: ""
        orderId = params["orderid"] ?: ""
        tradeNo = params["trade_no"] ?: ""
        outOrderNo = params["out_order_no"] ?: ""
    }
}
