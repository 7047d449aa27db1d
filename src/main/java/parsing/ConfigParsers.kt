package parsing

import org.json.JSONException
import org.json.JSONObject
import payconfig.GuideOverlayConfig

/** Parsers of the cashier config's nested JSON texts. */
object ConfigParsers {
    /** An empty or malformed text gives the defaults (guide never shown). */
    @JvmStatic
    fun parseGuideOverlay(text: String?): GuideOverlayConfig {
        if (text.isNullOrEmpty()) return GuideOverlayConfig()
        return try {
            val json = JSONObject(text)
            GuideOverlayConfig(
                json.optInt("show_type"),
                json.optString("title"),
                json.optString("desc"),
                json.optString("alternate_title"),
                json.optString("alternate_desc"),
                json.optInt("cooldown_seconds"),
                json.optLong("delay_millis"),
            )
        } catch (e: JSONException) {
            GuideOverlayConfig()
        }
    }
}
