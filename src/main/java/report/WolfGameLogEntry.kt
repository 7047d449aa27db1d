package report

import org.json.JSONObject

/** One timing log of a web game page: how long the page took from its start mark to the game's own stamp. */
class WolfGameLogEntry {
    @JvmField var logId: String? = null
    @JvmField var name: String? = null
    @JvmField var startTime = -1L
    @JvmField var endTime = -1L
    @JvmField var success = false
    @JvmField var networkType: String? = null
    @JvmField var url: String? = null
    @JvmField var host: String? = null
    @JvmField var duration = 0L

    /** A log needs its id, name and page URL, and a duration that is not negative. */
    fun isValid(): Boolean = !logId.isNullOrEmpty() && !name.isNullOrEmpty() && !url.isNullOrEmpty() && duration >= 0

    fun toJson(): JSONObject = JSONObject().put("logId", logId).put("name", name).put("startTime", startTime)
        .put("endTime", endTime).put("success", success).put("networkType", networkType).put("url", url)
        .put("host", host).put("duration", duration)

    override fun toString(): String = toJson().toString()
}
