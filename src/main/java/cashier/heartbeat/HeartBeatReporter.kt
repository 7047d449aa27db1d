/*
 * Turns cashier callback codes and heartbeat ticks into out_wallet_cashier_rd_heart_beat events
 * logged through PayEventLogger. handleCallback records the latest node name in status, and every
 * later beat or cancel report carries it as out_link_node. reportBeat logs one beat. cancelBeat
 * stops the held countDownTimer and logs a closing event with a reason code. The count and
 * beatDurationMillis fields feed the duration figures.
 */
package cashier.heartbeat

import android.os.Bundle
import app.elnedor.OcrPreviewListener
import app.payevent.PayEventLogger
import org.json.JSONObject

internal class HeartBeatReporter {
    /**
     * Length of one beat; the reports multiply it by a beat count to get beat_duration.
     */
    @JvmField
    var beatDurationMillis: Long = 0L
    @JvmField
    var startTimeMillis: Long = 0L
    /**
     * Held only while beats run; cancelBeat cancels and clears it, so a non-null value means a
     * beat is running.
     */
    @JvmField
    var countDownTimer: HeartBeatTimer? = null
    @JvmField
    var status: String? = null
    /**
     * Beats so far, read by cancelBeat for the closing report's count and duration.
     */
    @JvmField
    var count: Int = 0

    fun handleCallback(code: Int, extra: Bundle?) {
        // Read before extra is rebound to a String on the next line, which shadows the Bundle.
        val hasStopKey = extra?.getBoolean("stopHeartBeat", false) ?: false
        // Flattens the bundle into key=value pairs joined by underscores, so keys a=1 and b=x give
        // a=1_b=x; a null bundle gives an empty string, which the reports leave out.
        val extra = if (extra == null) "" else extra.keySet().joinToString(separator = "_") { key -> "$key=${extra.get(key)}" }
        status = when (code) {
            1001 -> "PULL_START"
            1002 -> "PULL_END"
            1003 -> "CASHIER_IMP"
            // Code 1000 also sets dy_start_success in the shared state map and reports a process
            // event before status takes the value.
            1000 -> {
                "CALL_SUCCESS"
                        .also {
                            (OcrPreviewListener.instance?.stateData as MutableMap<String, Any?>?)?.put("dy_start_success", "1")
                            PayEventLogger.reportProcess(
                                "middle_page",
                                "dy_start_success_callback",
                                extra,
                                extra = JSONObject().putParam("code", code)
                            )
                        }
            }
            else -> code.toString()
        }
        // Empty from and no count, so this event is logged with beat_status 0.
        reportBeat("", extraParams = extra)
        // The stop flag ends the beat only after the node has been reported, and cancelBeat does
        // nothing if no timer is held.
        if (hasStopKey) {
            cancelBeat("DY_NOTIFY_CANCEL", extra)
        }
    }

    fun reportBeat(beatFrom: String, heartBeatCount: Int? = null, extraParams: String? = null) {
        val params = JSONObject()
        params.putParam("out_link_node", status)
        params.putParam("from", beatFrom)
        if (heartBeatCount != null) {
            params.putParam("count", heartBeatCount)
            // For example, 5000 ms per beat and a count of 3 give 15000.
            params.putParam("beat_duration", (beatDurationMillis * heartBeatCount))
        }
        if (!extraParams.isNullOrEmpty()) {
            params.putParam("extra_params", extraParams)
        }
        params.putParam("beat_status", if (heartBeatCount != null) 1 else 0)
        PayEventLogger.logEvent(OcrPreviewListener.instance, "out_wallet_cashier_rd_heart_beat", params)
    }

    fun cancelBeat(heartBeatCancelType: String, extraParams: String? = null) {
        // Without a held timer nothing is logged, so repeated cancels report only once.
        val countDownTimer = countDownTimer ?: return
        countDownTimer.cancel()
        this.countDownTimer = null
        // Reported beat_status for each cancel reason
        val heartBeatCancelStatus = when (heartBeatCancelType) {
            "DY_NOTIFY_CANCEL" -> 2
            "COUNTDOWN_CANCEL" -> 3
            "ON_ACTIVITY_RESULT_CANCEL" -> 4
            "ACTIVITY_DESTROY_CANCEL" -> 5
            else -> -1
        }
        // Uses the count field; count 4 at 5000 ms gives a beat_duration of 20000.
        val params = JSONObject()
            .putParam("out_link_node", status)
            .putParam("count", count)
            .putParam("beat_status", heartBeatCancelStatus)
            .putParam("beat_duration", (count * beatDurationMillis))
        if (!extraParams.isNullOrEmpty()) {
            params.putParam("extra_params", extraParams)
        }
        PayEventLogger.logEvent(OcrPreviewListener.instance, "out_wallet_cashier_rd_heart_beat", params)
    }
}

// Puts a value, ignoring any JSON error.
private fun JSONObject.putParam(key: String, value: Any?): JSONObject {
    // Swallows any exception from put, and in org.json a null value removes the key, so a null
    // status leaves out_link_node out; returning this allows the chained calls.
    try {
        put(key, value)
    } catch (e: Exception) {
    }
    return this
}
