package payconfig

import org.json.JSONObject

/** The cashier's pay config as the server sent it; null until it came. */
class PayConfigStore(@JvmField var configData: JSONObject? = null)
