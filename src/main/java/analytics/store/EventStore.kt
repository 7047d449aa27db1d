/*
 * Keeps analytics events and server-sent config strings in a local SQLite database, uploads stored
 * events in pages and deletes the rows the server accepts. It also handles the result of a
 * settings request by writing status and config into CjConfigStore and logging the outcome. What
 * the three shared fields hold depends on the constructor used. delegate may be a SQLiteDatabase,
 * a GeoBridgeWebView, a Handler or a LogRecord. token may be a lock object or a status key, and
 * timeMillis may be the last upload time or a request start time. getInstance must run before
 * uploadEvents, because uploadEvents deletes rows through the singleton's database.
 */
package analytics.store

import reporting.ErrorReporter
import monitor.WebMonitorListener
import weblog.LogRecord
import app.bitmap.CommonUtils
import app.callback.PushPacketHandler
import app.im.convert.ImageLoader
import app.io2.GeoBridgeWebView
import app.leak.LeakCheckTask
import app.payevent.PayEventLogger
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import com.talvetra.quanquan.mk.MKConfigImpl
import webmonitor.DebugLogger
import webmonitor.LaunchCallback
import request.Reporter
import cashier.CashierInfo
import cashier.CjConfigStore
import events.ElementEvent
import model.EventRecord
import http.HttpClient
import http.ServiceLocator
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each method casts delegate to the type it expects, so calling a method on an object built for
 * another role throws ClassCastException. Only the database methods catch that exception.
 */
class EventStore : WebMonitorListener, Reporter {
    /**
     * In the database role this is the time of the last upload attempt, which uploadPending checks
     * against 15000 ms. In the settings callbacks it is the start time subtracted to give
     * net_duration.
     */
    @JvmField
    var timeMillis: Long = 0

    /**
     * uploadPending synchronizes on this through token!!, so a null token throws there. The
     * callbacks cast it to String? and use it as the status key.
     */
    @JvmField
    var token: Any? = null

    /**
     * Holds whichever object the current role needs; see the casts in each method.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Sets only the status key; delegate and timeMillis keep their defaults unless the caller
     * assigns them.
     */
    constructor(type: String) {
        token = type
    }

    constructor() {
        // This -1 is overwritten with the current time three lines below.
        this.timeMillis = -1L
        this.token = AtomicBoolean()
        DebugLogger.log("---> new webMonitor")
        timeMillis = System.currentTimeMillis()
        CoroutineLauncher.launch(GlobalScope, Dispatchers.IO, LaunchCallback(2, null), 2)
        // The user id falls back to "1" when the global config is absent or getUid returns null.
        val userId: String = if (CommonUtils.globalConfig == null) "1" else (MKConfigImpl.getUid() ?: "1")
        val appKey = DebugLogger.appKey
        val logRecord = LogRecord(1)
        logRecord.message = null
        logRecord.timestamp = -1L
        logRecord.userId = userId
        logRecord.appKey = appKey
        // In this role delegate is a LogRecord, not a database, so the database methods must not
        // be called on this object.
        delegate = logRecord
    }

    /**
     * Leaves every field at its default; getInstance fills in the fields this role needs.
     */
    constructor(flag: Int)


    /**
     * Synchronized on this object. It inserts the new config row and then keeps only the newest
     * one. For example, 3 rows after the insert gives trimConfigs(2), which removes the two lowest
     * _id values. A failed insert returns -1, so nothing is trimmed.
     */
    @Synchronized
    fun saveConfig(json: String) {
        try {
            val values = ContentValues()
            values.put("param", json)
            val db = (delegate as SQLiteDatabase)
            val id = db.insert("config", null, values)
            if (id > -1L) {
                val message = "服务端下发配置缓存成功！    插入行id：$id"
                ErrorReporter.log("MATDBManager", message, null)
                val configs = queryConfigs()
                if (configs != null && configs.size > 1) {
                    trimConfigs(configs.size - 1)
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }


    /**
     * Deletes the maxCount rows with the smallest _id. Failures are reported and not rethrown, so
     * the caller cannot tell whether any rows were removed.
     */
    fun trimConfigs(maxCount: Int) {
        try {
            val sql = "delete from config where _id in(select _id from config order by _id limit " + maxCount + ")"
            (delegate as SQLiteDatabase).execSQL(sql)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }


    /**
     * Returns an empty list for an empty table but null on any failure, and saveConfig checks for
     * both. There is no ORDER BY, so the order is whatever SQLite returns.
     */
    fun queryConfigs(): ArrayList<String>? {
        try {
            val list = ArrayList<String>()
            val columns = arrayOf("_id", "param")
            (delegate as SQLiteDatabase).query("config", columns, null, null, null, null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("param")))
                }
            }
            return list
        } catch (e1: Exception) {
            ErrorReporter.report(e1)
            return null
        }
    }


    /**
     * Keyset paging: returns up to pageSize rows whose _id is greater than lastId, in ascending
     * _id order. On an exception it returns the rows read so far, so a page can come back partial.
     */
    fun queryEvents(lastId: String, pageSize: String): ArrayList<EventRecord> {
        val list = ArrayList<EventRecord>()
        try {
            val lastIds = StringBuilder()
            val queryColumns = arrayOf(
                "_id",
                "event_id",
                "user_id",
                "event_name",
                "page_name",
                "event_type",
                "client_timestamp",
                "lng",
                "lat",
                "ip",
                "app_name",
                "app_version",
                "app_build_version",
                "sdk_version",
                "platform",
                "platform_version",
                "device_brand",
                "device_model",
                "device_id",
                "guest_id",
                "kwargs",
                "ab_test_id",
                "refer",
                "s_alias",
                "s_class",
                "global_sequence",
                "a_oaid",
                "s_device_id",
                "s_session_id"
            )
            (delegate as SQLiteDatabase).query("event", queryColumns, "_id > ?", arrayOf(lastId), null, null, "_id ASC", pageSize).use { cursor ->
                while (cursor.moveToNext()) {
                    val record = EventRecord()
                    record.id = cursor.getString(cursor.getColumnIndex("_id"))
                    record.eventId = cursor.getString(cursor.getColumnIndex("event_id"))
                    record.userId = cursor.getString(cursor.getColumnIndex("user_id"))
                    record.eventName = cursor.getString(cursor.getColumnIndex("event_name"))
                    record.pageName = cursor.getString(cursor.getColumnIndex("page_name"))
                    record.eventType = cursor.getString(cursor.getColumnIndex("event_type"))
                    record.clientTimestamp = cursor.getString(cursor.getColumnIndex("client_timestamp"))
                    record.lng = cursor.getString(cursor.getColumnIndex("lng"))
                    record.lat = cursor.getString(cursor.getColumnIndex("lat"))
                    record.ip = cursor.getString(cursor.getColumnIndex("ip"))
                    record.appName = cursor.getString(cursor.getColumnIndex("app_name"))
                    record.appVersion = cursor.getString(cursor.getColumnIndex("app_version"))
                    record.appBuildVersion = cursor.getString(cursor.getColumnIndex("app_build_version"))
                    record.sdkVersion = cursor.getString(cursor.getColumnIndex("sdk_version"))
                    record.platform = cursor.getString(cursor.getColumnIndex("platform"))
                    record.platformVersion = cursor.getString(cursor.getColumnIndex("platform_version"))
                    record.deviceBrand = cursor.getString(cursor.getColumnIndex("device_brand"))
                    record.deviceModel = cursor.getString(cursor.getColumnIndex("device_model"))
                    record.deviceId = cursor.getString(cursor.getColumnIndex("device_id"))
                    record.guestId = cursor.getString(cursor.getColumnIndex("guest_id"))
                    record.kwargs = cursor.getString(cursor.getColumnIndex("kwargs"))
                    record.abTestId = cursor.getString(cursor.getColumnIndex("ab_test_id"))
                    record.refer = cursor.getString(cursor.getColumnIndex("refer"))
                    record.oaid = cursor.getString(cursor.getColumnIndex("a_oaid"))
                    record.globalSequence = cursor.getString(cursor.getColumnIndex("global_sequence"))
                    record.sDeviceId = cursor.getString(cursor.getColumnIndex("s_device_id"))
                    record.sClass = cursor.getString(cursor.getColumnIndex("s_class"))
                    record.alias = cursor.getString(cursor.getColumnIndex("s_alias"))
                    record.sessionId = cursor.getString(cursor.getColumnIndex("s_session_id"))
                    list.add(record)
                    // The collected ids are used only for the log line after the loop.
                    lastIds.append(record.id).append(", ")
                }
            }
            ErrorReporter.log("MATDBManagerquery", "sqllite db delete$lastIds", null)
            return list
        } catch (e1: Exception) {
            ErrorReporter.report(e1)
            return list
        }
    }


    /**
     * Counts rows by reading every _id. It returns 0 on error, which looks the same as an empty
     * table.
     */
    fun countEvents(): Int {
        try {
            val columns = arrayOf("_id")
            (delegate as SQLiteDatabase).query("event", columns, null, null, null, null, null, null).use { cursor ->
                return cursor.count
            }
        } catch (e1: Exception) {
            ErrorReporter.report(e1)
            return 0
        }
    }


    /**
     * Holds the token lock while it pages through all stored events, 20 at a time. With extra true
     * every non-empty page is sent. Otherwise a page is sent only if it has at least 5 events or
     * 15000 ms have passed since the last attempt. Example: extra false, 3 rows, 10 s since the
     * last attempt means no upload. The loop still moves past those rows, and they stay stored for
     * a later call.
     */
    fun uploadPending(extra: Boolean) {
        synchronized(token!!) {
            try {
                // When extra is true and the table is empty, the method returns before running any
                // page query.
                if (extra && countEvents() == 0) {
                    return
                }

                var lastId = "0"
                var events: ArrayList<EventRecord>
                var iterationCount = 0
                // page through the stored events in id order, uploading each page
                do {
                    events = queryEvents(lastId, 20.toString())
                    ErrorReporter.log("MATDBManager", "SQLite db page size: ${events.size}", null)
                    if (!events.isEmpty()) {
                        val newLastId = events[events.size - 1].id
                        // A repeated last id would re-read the same page forever, so the method
                        // stops here.
                        if (newLastId == lastId) {
                            ErrorReporter.info("MATDBManager", "lastId has not changed, breaking the loop to prevent infinite loop.")
                            return
                        }
                        // lastId moves forward before the upload attempt, so a page that fails to
                        // upload is not retried in this call.
                        lastId = newLastId!!
                        if (extra || (events.size != 0 && (events.size >= 5 || System.currentTimeMillis() - timeMillis >= 15000))) {
                            try {
                                val size = events.size
                                uploadEvents(events)
                                // uploadEvents returns normally even when the server rejects the
                                // batch, so the timer resets in that case too.
                                timeMillis = System.currentTimeMillis()
                            } catch (e: Exception) {
                                ErrorReporter.log("MATDBManagerquery", "Failed to upload data: ${e.message}", null)
                            }
                        }
                    }
                    // The count reaches 11 after the eleventh page, so one call reads at most 11
                    // pages, which is 220 rows.
                    iterationCount++
                    if (iterationCount > 10) {
                        ErrorReporter.log("MATDBManagerquery", "Reached maximum iteration limit, breaking the loop to prevent infinite loop.", null)
                        return
                    }
                } while (!events.isEmpty())
            } catch (e1: Exception) {
                ErrorReporter.report(e1)
            }
        }
    }

    /**
     * The key prefix is the bridge's param followed by its id. The update time, SDK version and
     * config are stored only when ret_code equals the expected code, and the config only when
     * sdk_conf_data is present. Parse errors are swallowed.
     */
    override fun onResponse(response: String) {
        val bridge = delegate as GeoBridgeWebView
        val bridgeParam = bridge.param as String?
        val bridgeId = bridge.id as String?
        try {
            val json = JSONObject(response)
            val retCode = json.optString("ret_code")
            if (retCode == "CC000000") {
                val updateKey = bridgeParam + bridgeId + "last_update_time"
                val updateTime = System.currentTimeMillis()
                CjConfigStore.prefs.edit()?.putLong(updateKey, updateTime)?.apply()
                val sdkKey = bridgeParam + bridgeId + "last_sdk_version"
                val sdkVersion = "1.1.0.9"
                CjConfigStore.prefs.edit()?.putString(sdkKey, sdkVersion)?.apply()
                val dataObject = json.optJSONObject("sdk_conf_data")
                if (dataObject != null) {
                    val confKey = bridgeParam + bridgeId + "sdk_conf_info"
                    val confData = dataObject.toString()
                    CjConfigStore.prefs.edit()?.putString(confKey, confData)?.apply()
                    val config = CashierInfo.fromJson(dataObject)
                    CjConfigStore.save(bridgeParam, bridgeId, config)
                    val wrapper = config.config()
                    // Enabled stays true when the wrapper or its flag is null.
                    CjConfigStore.isEnabled = wrapper?.enabled ?: true
                }
            }
        } catch (e: Exception) {
        }
        // This runs whatever ret_code was, so the status is set to true and is_success "1" is
        // reported even for an unexpected response body.
        CjConfigStore.statusStore.setStatus(token as String?, true)
        PayEventLogger.reportProcess(
            "api",
            "settings_monitor",
            "",
            JSONObject().apply {
                try {
                    put("net_duration", System.currentTimeMillis() - timeMillis)
                } catch (e: Exception) {
                }
                try {
                    put("is_success", "1")
                } catch (e: Exception) {
                }
            }
        )
    }

    /**
     * Posts a LeakCheckTask on the Handler held in delegate. The delay given to postDelayed is
     * timeMillis, while delayMs is passed into the task.
     */
    fun scheduleDelayed(postDelayedTask: PushPacketHandler, delayMs: Int) {
        (delegate as Handler).postDelayed(LeakCheckTask(this, postDelayedTask, delayMs, 0), timeMillis)
    }

    /**
     * Failure path: same report as onResponse, but the status is false and is_success is "0".
     */
    override fun onRequestFailed() {
        CjConfigStore.statusStore.setStatus(token as String?, false)
        PayEventLogger.reportProcess(
            "api",
            "settings_monitor",
            "",
            JSONObject().apply {
                try {
                    put("net_duration", System.currentTimeMillis() - timeMillis)
                } catch (e: Exception) {
                }
                try {
                    put("is_success", "0")
                } catch (e: Exception) {
                }
            }
        )
    }

    companion object {

        /**
         * Volatile so the double-checked locking in getInstance sees a fully built store.
         * uploadEvents dereferences it with !!.
         */
        @Volatile
        @JvmField
        var instance: EventStore? = null

        @JvmField
        var lastSyncTime: Long = 0L

        /**
         * Serializes the records and posts them. The "events" value is the array's JSON text, not
         * a nested array. The id list is quoted and comma-separated for the IN clause, so ids 7
         * and 8 become '7', '8'. Null records are skipped.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun uploadEvents(eventRecords: ArrayList<EventRecord>) {
            var result: Pair<String, String>? = null
            try {
                val eventArray = JSONArray()
                val idBuilder = StringBuilder()
                for (index in 0 until eventRecords.size) {
                    val eventRecord = eventRecords[index]
                    if (eventRecord == null) continue

                    val event = JSONObject()
                    event.put("event_id", eventRecord.eventId.toString())
                    event.put("user_id", eventRecord.userId.toString())
                    event.put("event_name", eventRecord.eventName)
                    event.put("page_name", eventRecord.pageName)
                    event.put("event_type", eventRecord.eventType.toString())
                    event.put("client_timestamp", eventRecord.clientTimestamp)
                    event.put("lng", eventRecord.lng)
                    event.put("lat", eventRecord.lat)
                    event.put("ip", eventRecord.ip)
                    event.put("app_name", eventRecord.appName.toString())
                    event.put("app_version", eventRecord.appVersion)
                    event.put("app_build_version", eventRecord.appBuildVersion)
                    event.put("sdk_version", eventRecord.sdkVersion)
                    event.put("platform", eventRecord.platform)
                    event.put("platform_version", eventRecord.platformVersion)
                    event.put("device_brand", eventRecord.deviceBrand)
                    event.put("device_model", eventRecord.deviceModel)
                    event.put("device_id", eventRecord.deviceId)
                    event.put("guest_id", eventRecord.guestId)
                    event.put("kwargs", eventRecord.kwargs)
                    event.put("ab_test_id", eventRecord.abTestId)
                    event.put("refer", eventRecord.refer)
                    event.put("s_device_id", eventRecord.sDeviceId)
                    event.put("a_oaid", eventRecord.oaid)
                    event.put("global_sequence", eventRecord.globalSequence)
                    event.put("s_class", eventRecord.sClass)
                    event.put("s_alias", eventRecord.alias)
                    event.put("s_session_id", eventRecord.sessionId)
                    eventArray.put(event)

                    idBuilder.append('\'').append(eventRecord.id).append('\'')
                    if (index < eventRecords.size - 1) {
                        idBuilder.append(", ")
                    }
                }
                result = Pair(eventArray.toString(), idBuilder.toString())
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }

            // Serialization failed and was already reported, so nothing is sent.
            if (result == null) {
                return
            }

            val eventsJson = result.first as String
            val batchJson = JSONObject()
            batchJson.put("events", eventsJson)
            val batchParams = ErrorReporter.buildParams(batchJson)
            val httpClient = ServiceLocator.getService(HttpClient::class.java) as HttpClient?
            val httpClient2 = ServiceLocator.getService(HttpClient::class.java) as HttpClient?
            val baseUrl = "https://beta-datainf-point-gateway.example/javapoints/m/point/report/saveSchemaBatch"
            // Prefers the URL from the registered HttpClient when it is non-empty; otherwise it
            // uses the built-in default.
            val resolvedUrl = if (httpClient2 != null && !TextUtils.isEmpty(httpClient2.saveSchemaUrl())) {
                httpClient2.saveSchemaUrl()
            } else {
                baseUrl
            }
            // Without an HttpClient the response is "", and JSONObject("") then throws
            // JSONException out of this method, which uploadPending catches.
            val batchResponse = if (httpClient != null) {
                httpClient.post(resolvedUrl, batchParams)
            } else {
                ErrorReporter.report(IllegalStateException("post执行失败，请在MATConfigOptions中增加MATHttpRequest的实现配置"))
                ""
            }
            val responseJson = JSONObject(batchResponse)
            // The rows are deleted only when the "data" flag reports success. Otherwise they stay
            // stored and are sent again on a later run.
            if (!responseJson.optBoolean("data")) {
                return
            }
            // Throws NullPointerException if getInstance has not run yet.
            val store = instance!!
            val idList = result.second as String

            val db = store.delegate as SQLiteDatabase
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the delete back.
            db.beginTransaction()

            try {
                db.execSQL("delete from event where _id IN (" + idList + ")")
                db.setTransactionSuccessful()
            } catch (e1: Exception) {
                ErrorReporter.report(e1)
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Double-checked locking builds the singleton once over mat2.db. A plain object becomes
         * the lock for uploadPending, and the writable database goes into delegate.
         */
        @JvmStatic
        fun getInstance(context: Context): EventStore {
            if (instance == null) {
                synchronized(EventStore::class.java) {
                    if (instance == null) {
                        val store = EventStore(0)
                        store.timeMillis = 0L
                        store.token = Any()
                        AtomicInteger(1)
                        val applicationContext = context.applicationContext
                        store.delegate = ReportType(applicationContext, "mat2.db", null, 1, 0).writableDatabase
                        instance = store
                    }
                }
            }
            return instance!!
        }

        /**
         * Returns an empty list for an empty string. If the JSON is malformed partway, the events
         * parsed before the error are kept. A non-object element makes getJSONObject throw, which
         * ends the loop.
         */
        @JvmStatic
        fun parseEvents(eventsJson: String): ArrayList<ElementEvent> {
            val elementEvents = ArrayList<ElementEvent>()
            try {
                if (!eventsJson.isEmpty()) {
                    val jsonArray = JSONArray(eventsJson)

                    for (i in 0 until jsonArray.length()) {
                        val elementEvent = ElementEvent()
                        val obj = jsonArray.getJSONObject(i)
                        if (obj != null) {
                            // optInt gives 0 and optString gives an empty string for missing keys,
                            // so incomplete objects are still added.
                            elementEvent.eventType = obj.optInt("eventType")
                            elementEvent.elementId = obj.optString("elementId")
                            elementEvent.eventName = obj.optString("eventName")
                            elementEvents.add(elementEvent)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return elementEvents
        }
    }

}
