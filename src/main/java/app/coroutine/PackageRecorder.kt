package app.coroutine

import app.util.PrefsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Usage records of the offline packages, one [PackageRecord] per business id, kept in the module's
 * preferences under "pkg_record_<bid>". [prepare] loads them; changes are written back by [flush],
 * at most once every 3 s ([ResetFlagDelayJob]).
 */
class PackageRecorder {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val records = ConcurrentHashMap<String, PackageRecord>()

    @Volatile
    var pendingJob: Deferred<Unit>? = null
    val isResetting = AtomicBoolean(false)

    /** Starts loading the stored records; [resumeRecord] waits for the load. */
    fun prepare() {
        pendingJob = scope.async { load() }
    }

    fun recordFor(bid: String): PackageRecord = records.getOrPut(bid) { PackageRecord(bid, 0, 0L, LinkedHashMap()) }

    /** Drops the visit record of one version of a package and schedules a flush. */
    fun clearUsage(verCode: Long, bid: String, packageTag: String) {
        val removed = recordFor(bid).verData[packageTag]?.fullVers?.remove(verCode.toString())
        if (removed != null) scope.launch { suspendRecord() }
    }

    /** Writes every record to the preferences. */
    fun flush() {
        val prefs = PrefsHolder.prefs.value ?: return
        val editor = prefs.edit()
        for (record in records.values) editor.putString(KEY_PREFIX + record.bid, toJson(record).toString())
        editor.apply()
    }

    /** Waits until the stored records are loaded. */
    suspend fun resumeRecord() {
        AwaitPendingJob(this).run()
    }

    /** Flushes after 3 s, unless a delayed flush is already pending. */
    suspend fun suspendRecord() {
        if (isResetting.compareAndSet(false, true)) ResetFlagDelayJob(this).run()
    }

    private fun load() {
        val prefs = PrefsHolder.prefs.value ?: return
        for ((key, value) in prefs.all) {
            if (!key.startsWith(KEY_PREFIX) || value !is String) continue
            val json = JSONObject(value)
            val verData = LinkedHashMap<String, PackageVerData>()
            val tags = json.getJSONObject("verData")
            for (tag in tags.keys()) {
                val tagJson = tags.getJSONObject(tag)
                val vers = tagJson.getJSONObject("fullVers")
                val data = PackageVerData(lastUpdateT = tagJson.optLong("lastUpdateT"))
                for (ver in vers.keys()) {
                    val verJson = vers.getJSONObject(ver)
                    data.fullVers[ver] = PackageVerRecord(verJson.getLong("fullVer"), verJson.getLong("lastVisitT"))
                }
                verData[tag] = data
            }
            val bid = key.removePrefix(KEY_PREFIX)
            records[bid] = PackageRecord(bid, json.optInt("asym"), json.optLong("usedVer"), verData)
        }
    }

    private fun toJson(record: PackageRecord): JSONObject {
        val tags = JSONObject()
        for ((tag, data) in record.verData) {
            val vers = JSONObject()
            for ((ver, rec) in data.fullVers) vers.put(ver, JSONObject().put("fullVer", rec.fullVer).put("lastVisitT", rec.lastVisitT))
            tags.put(tag, JSONObject().put("lastUpdateT", data.lastUpdateT).put("fullVers", vers))
        }
        return JSONObject().put("asym", record.asym).put("usedVer", record.usedVer).put("verData", tags)
    }

    companion object {
        private const val KEY_PREFIX = "pkg_record_"

        @JvmStatic
        val instance: PackageRecorder by lazy { PackageRecorder() }
    }
}
