/*
 * Carries pay info as a raw string, a JSON object and a binding, each nullable.
 */
package melrevan.launcher

import app.push.ActivityBinding
import org.json.JSONObject

data class PayInfoData(
    val payInfoStr: String?,
    val payInfoObj: JSONObject?,
    val payInfoBean: ActivityBinding?
)
