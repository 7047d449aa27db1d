/*
 * Bundles unrelated callback implementations in one class: Log-based logging, GIF encoding for
 * Glide resources, media source setup from a ParcelFileDescriptor, event bus registration and
 * dispatch, and three id or report lookups. Device ids come either from binding a vendor service
 * by explicit component name or from raw Binder transactions on a supplied IBinder. requestApdid
 * copies a Record into a DataReportRequest, runs it on a worker thread through the companion's
 * reportClient, and polls ReportHolder.lastResult until a value appears or the wait runs out. The
 * companion keeps lazily created instances and a SharedPreferences editor that initialize must
 * create before savePreference is called.
 */
package app.util5

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.NetworkInfo
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import app.apdid.ApdidResult
import app.data.Record
import app.binding.DeviceIdConnection
import event.EventResultForwarder
import app.buffer.BufferFiles
import app.collection.MapFactory
import app.deviceid.DeviceIdSupplier
import com.bumptech.glide.load.Options
import app.encode.ResourceFileEncoder
import app.event.EventBus
import globalevent.GlobalEventAdapter
import app.event.EventCallback
import app.format.NetworkFormat
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.im.body.MessageType
import app.media.MediaSourceInitializer
import app.network.NetworkInfoFilter
import supportid.IdService
import supportid.IdServiceProxy
import supportid.IdServiceStub
import oaid.OaidException
import app.oaid.remote.RemoteIdCaller
import observers.ObserverHub
import app.platform.PlatformProvider
import app.security.ReportHolder
import com.bumptech.glide.load.engine.Resource
import app.samsung.DeviceIdServiceProxy
import app.samsung.DeviceIdServiceStub
import app.strings.CommonUtils
import app.task.TaskQueueHolder
import app.text.StringChecks
import app.util3.AppSdkHelper
import app.worker3.TaskRunner
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.google.gson.Gson
import com.normelix.mk.core.utils.globalevent.MKEventManager
import com.mm.rifle.ICrashLog
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * Adapter implementing several SDK callbacks: logging, OAID and Samsung
 * device id lookups, GIF encoding, media data sources, apdid reporting and
 * global event forwarding.
 */
internal class AppServiceAdapter(
    val code: Int,
) : RemoteIdCaller, PlatformProvider, MapFactory, TaskQueueHolder, GlobalEventAdapter, ICrashLog, NetworkInfoFilter, DeviceIdSupplier, NetworkFormat, MediaSourceInitializer, ResourceFileEncoder, app.device.VendorAdapter {

    override fun getPlatform(): String = "Android"

    /** Samsung's OAID, kind 21 of push's vendor choice. */
    override fun getOaid(context: Context): String? = readSamsungDeviceId(context)

    /** Kind 19 (ObserverHub.registry): the package update listeners, the hub's observers that StatusEventListener tells. */
    val listeners get() = (ObserverHub.instance.observers as app.events.ListenerBroadcaster).listeners

    /** Set once the MWC JS SDK package check has ended, ready or failed. */
    @Volatile
    var prepared = false

    fun markPrepared() {
        prepared = true
    }

    companion object {

        /**
         * Volatile so the unlocked first check in getInstance sees a fully published instance.
         */
        @Volatile
        var defaultInstance: AppServiceAdapter? = null

        /**
         * Double-checked locking on the class object: the unlocked read skips the lock once the
         * field is set, and the second check inside the lock stops two racing threads from each
         * creating an instance. This path creates code 0 and is separate from initialize, which
         * creates code 24 in appInstance.
         */
        fun getInstance(): AppServiceAdapter? {
            if (defaultInstance == null) {
                synchronized(AppServiceAdapter::class.java) {
                    if (defaultInstance == null) {
                        defaultInstance = AppServiceAdapter(0)
                    }
                }
            }
            return defaultInstance
        }

        var sharedInstance: AppServiceAdapter? = null

        /**
         * Must be set before requestApdid receives a non-null Record, because that method
         * dereferences it with !!.
         */
        var reportClient: ReportHolder? = null


        const val LIBRARY_PREFIX = "lib"
        const val LIBRARY_SUFFIX = ""

        /**
         * Maps a short native library name to its platform file name.
         */
        fun toLibraryFileName(libName: String): String =
            when {
                libName.startsWith(LIBRARY_PREFIX) && libName.endsWith(LIBRARY_SUFFIX) -> {
                    libName
                }
                else -> {
                    System.mapLibraryName(libName)
                }
            }


        /**
         * Linear scan in declaration order, so with duplicate codes the earliest constant wins; an
         * unknown code gives null.
         */
        fun fromCode(code: Int): MessageType? {
            for (eType in MessageType.values()) {
                if (eType.code == code) {
                    return eType
                }
            }
            return null
        }

        var appInstance: AppServiceAdapter? = null

        var preferences: SharedPreferences? = null
        var editor: SharedPreferences.Editor? = null

        /**
         * Only the first call creates the instance, preferences and editor; later calls ignore
         * context and return the same object. Unlike getInstance, this takes no lock.
         */
        fun initialize(context: Context): AppServiceAdapter? {
            if (appInstance == null) {
                val instance = AppServiceAdapter(24)
                preferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
                editor = preferences?.edit()
                appInstance = instance
            }
            return appInstance
        }

        /**
         * Save a preference value using the singleton's editor.
         */
        fun savePreference(key: String, value: String) {
            // Requires initialize to have run, otherwise the !! throws NullPointerException.
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor!!.putString(key, value)
            editor!!.commit()
        }
    }


    override fun getEncodeStrategy(options: Options): Int {
        return 1
    }

    /**
     * Expects a Glide Resource wrapping a GifDrawable; any other object fails the casts with
     * ClassCastException instead of returning false. The bytes are written through a read-only
     * view, so the drawable's own buffer position is untouched. Only IOException is caught: it is
     * logged when the GifEncoder tag allows WARN, and false is returned.
     */
    override fun encode(resource: Any, file: File, options: Options): Boolean {
        val drawable = (resource as Resource<*>).get() as GifDrawable
        try {
            BufferFiles.writeToFile(drawable.buffer.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return false
    }

    /**
     * Logs the throwable's message at error level.
     */
    override fun printError(tag: String, throwable: Throwable?) {
        // Only the message is logged, not the stack trace; a null throwable or null message falls
        // back to a blank text so Log never gets null.
        val msg = throwable?.message ?: ""
        Log.e(tag, msg)
    }

    /**
     * Log a fatal (wtf) message.
     */
    override fun f(tag: String, message: String?) {
        val msg = message ?: ""
        Log.wtf(tag, msg)
    }

    /**
     * Log a verbose (v) message.
     */
    override fun v(tag: String, message: String?) {
        val msg = message ?: ""
        Log.v(tag, msg)
    }

    /**
     * Log an error (e) message.
     */
    override fun e(tag: String, message: String?) {
        val msg = message ?: ""
        Log.e(tag, msg)
    }

    /**
     * Log a debug (d) message.
     */
    override fun d(tag: String, message: String?) {
        val msg = message ?: ""
        Log.d(tag, msg)
    }

    /**
     * Log a warning (w) message.
     */
    override fun w(tag: String, message: String?) {
        val msg = message ?: ""
        Log.w(tag, msg)
    }

    /**
     * Log an info (i) message.
     */
    override fun i(tag: String, message: String?) {
        val msg = message ?: ""
        Log.i(tag, msg)
    }

    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, data: Any) {
        // data must be a ParcelFileDescriptor. The descriptor stays owned by the caller, who keeps
        // it open while the extractor reads and closes it afterwards.
        extractor.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, data: Any) {
        retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
    }

    override fun createMap(): Any {
        return LinkedHashMap<String, Any>()
    }

    /**
     * Accepts null as well as any NetworkInfo, so only a non-null object of another type gives
     * false.
     */
    override fun isNetworkValid(networkResult: Any?): Boolean {
        return networkResult is NetworkInfo || networkResult == null
    }

    /**
     * Delegates to [EventBus.register] with a `WrapListener`.
     */
    fun registerEventListener(listener: EventCallback) {
        // Each call wraps the listener in a new EventResultForwarder before handing it to the bus.
        EventBus.getInstance().register(EventResultForwarder(listener), "")
        AppSdkHelper.logInfo("GlobalEventAdapterImp", "register---$listener")
    }

    /**
     * Delegates to [EventBus.unregister] with a `WrapListener`.
     */
    fun unregisterEventListener(listener: EventCallback) {
        EventBus.getInstance().unregister(EventResultForwarder(listener), "")
        AppSdkHelper.logInfo("GlobalEventAdapterImp", "unregister---$listener")
    }

    /**
     * Build a [MKEventManager.Event] from the event name, the `|`-separated
     * destinations and the optional JSON payload, and dispatch it on the EventBus.
     */
    fun sendEvent(type: String, groupId: String, jsonObject: JSONObject?) {
        val event = MKEventManager.Event(type)
        event.localEvent = ""
        // Split on a literal '|', not a regex: "a|b" gives two destinations, a value without '|'
        // gives one, and a trailing '|' leaves an empty last entry.
        event.destinationEvents = groupId.split("|").toTypedArray()

        // A null payload leaves eventMessage as the Event constructor set it.
        if (jsonObject != null) {
            val jsonString = jsonObject.toString()
            if (TextUtils.isEmpty(jsonString)) {
                event.eventMessage = null
            } else {
                // Values are whatever Gson produced for the JSON, such as Double for numbers and
                // maps for nested objects; the cast to MutableMap<String, String> checks nothing
                // about them.
                event.eventMessage =
                    Gson().fromJson(jsonString, Map::class.java) as MutableMap<String, String>?
            }
        }

        EventBus.getInstance().dispatch(event)
        AppSdkHelper.logInfo("GlobalEventAdapterImp", "sendEvent---$type---$groupId---$jsonObject")
    }

    /**
     * Lazily resolve the shared [ObserverHub] with double-checked locking.
     */
    fun getSharedHelper(): ObserverHub {
        // A hub already in ObserverHub.instance is returned as it is, even one stored elsewhere; a
        // new one is created and published only while holding this adapter's monitor.
        val current = ObserverHub.instance
        if (current != null) {
            return current
        }
        synchronized(this) {
            var result = ObserverHub.instance
            if (result == null) {
                result = ObserverHub()
                ObserverHub.instance = result
            }
            return result
        }
    }


    /**
     * Binds to Samsung's device id service and reads the id; returns null when
     * binding or the call fails.
     */
    override fun readSamsungDeviceId(context: Context): String? {
        // The connection object is both the bindService callback and the source of the binder read
        // below.
        val conn = DeviceIdConnection(1)
        val intent = Intent()
        intent.setClassName(
            "com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService"
        )
        // When bindService returns false, null comes back at once and no unbind is attempted.
        if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            var id: String? = null
            try {
                // Any exception, including a failed cast to DeviceIdServiceProxy, is swallowed and
                // leaves id null; the finally block unbinds in every case.
                id = (DeviceIdServiceStub.asInterface(conn.getBinder()) as DeviceIdServiceProxy).getDeviceId()
            } catch (ignored: Exception) {
            } finally {
                context.unbindService(conn)
            }
            return id
        }
        return null
    }

    @Throws(RemoteException::class)
    override fun readOaidFromBinder(binder: IBinder?): String? {
        // Prefers an in-process implementation registered under IdServiceStub.DESCRIPTOR;
        // otherwise the remote binder is wrapped in a fresh IdServiceProxy.
        val service: IdService? = if (binder != null) {
            val iInterface = binder.queryLocalInterface(IdServiceStub.DESCRIPTOR)
            if (iInterface != null && iInterface is IdService) {
                iInterface
            } else {
                val newProxy = IdServiceProxy()
                newProxy.remote = (binder)
                newProxy
            }
        } else {
            null
        }

        if (service == null) {
            throw OaidException(
                CommonUtils.decodeToString(byteArrayOf())
            )
        }

        val proxy = service as IdServiceProxy
        val supported: Boolean
        var data: Parcel? = null
        var reply: Parcel? = null
        try {
            data = Parcel.obtain()
            reply = Parcel.obtain()
            data.writeInterfaceToken(
                CommonUtils.decodeToString(byteArrayOf())
            )
            // The first transaction's int reply is read as a flag; readException rethrows any
            // exception the remote side wrote into the reply.
            proxy.remote.transact(3, data, reply, 0)
            reply.readException()
            supported = reply.readInt() != 0
        } finally {
            reply?.recycle()
            data?.recycle()
        }

        // A zero flag ends the lookup with OaidException before the second transaction is sent.
        if (!supported) {
            throw OaidException(
                CommonUtils.decodeToString(byteArrayOf())
            )
        }

        val data2 = Parcel.obtain()
        val reply2 = Parcel.obtain()
        return try {
            data2.writeInterfaceToken(
                CommonUtils.decodeToString(byteArrayOf())
            )
            proxy.remote.transact(1, data2, reply2, 0)
            reply2.readException()
            // The id is the reply's string, which can be null.
            reply2.readString()
        } finally {
            reply2.recycle()
            data2.recycle()
        }
    }

    /**
     * Sends the report on a background thread and polls for the result for up
     * to 300 seconds; returns null when no result arrived.
     */
    @Throws(InterruptedException::class)
    fun requestApdid(request: Record?): ApdidResult? {
        // A null Record skips the report entirely, and the method returns null.
        val dataReportRequest: DataReportRequest?
        if (request == null) {
            dataReportRequest = null
        } else {
            // Fields map by position, not by name: title to os, path to rpcVersion, url to apdid,
            // packageName to apdidToken, version to umidToken, md5 to dynamicKey and extras to
            // deviceData.
            dataReportRequest = DataReportRequest()
            dataReportRequest.os = request.title
            dataReportRequest.rpcVersion = request.path
            dataReportRequest.bizType = "1"
            val bizData: MutableMap<String, String> = HashMap()
            dataReportRequest.bizData = bizData
            bizData.put("apdid", request.url)
            dataReportRequest.bizData.put("apdidToken", request.packageName)
            dataReportRequest.bizData.put("umidToken", request.version)
            dataReportRequest.bizData.put("dynamicKey", request.md5)
            dataReportRequest.deviceData = request.extras
        }

        val holder: ReportHolder? = reportClient
        val result = if (dataReportRequest == null) {
            null
        } else {
            // When the holder's service is null no thread starts and nothing is cleared, so
            // whatever ReportHolder.lastResult already held is used as the result.
            if (holder!!.service as DataReportService? != null) {
                // lastResult is a shared static slot. It is cleared first so that the loop ends
                // only when something stores a new non-null value there.
                ReportHolder.lastResult = null
                val taskRunner = TaskRunner(1, holder, dataReportRequest)
                val thread = Thread(taskRunner)
                thread.start()

                // Polls every 50 ms from 300000 down to 0 inclusive: 6001 sleeps, about 300
                // seconds, before giving up. The worker thread is not stopped on timeout.
                var waitDur = 300000
                while (ReportHolder.lastResult == null && waitDur >= 0) {
                    Thread.sleep(50)
                    waitDur -= 50
                }
            }

            ReportHolder.lastResult
        }

        // These defaults are set before the null check, and they are discarded when result is
        // null.
        val resultInfo = ApdidResult()
        var isSuccess = false
        resultInfo.success = isSuccess
        resultInfo.resultCode = ""
        val apse_degrade = ""
        resultInfo.apseDegrade = apse_degrade

        if (result == null) {
            return null
        }
        isSuccess = result.success
        resultInfo.success = isSuccess
        resultInfo.resultCode = result.resultCode
        val dataMap = result.resultData
        if (dataMap != null) {
            resultInfo.apdid = dataMap["apdid"]
            resultInfo.apdidToken = dataMap["apdidToken"]
            resultInfo.dynamicKey = dataMap["dynamicKey"]
            resultInfo.timeInterval = dataMap["timeInterval"]
            resultInfo.webrtcUrl = dataMap["webrtcUrl"]
            resultInfo.extra = ""

            // Read by character position: index 0 becomes drmStatus and index 2 becomes drmMode,
            // so "1,0" gives status "1" and mode "0"; a two-character value sets only drmStatus.
            val drmSwitch = dataMap["drmSwitch"]
            if (StringChecks.hasText(drmSwitch)) {
                if (drmSwitch!!.length >= 1) {
                    resultInfo.drmStatus = "" + drmSwitch[0]
                }
                if (drmSwitch.length >= 3) {
                    resultInfo.drmMode = "" + drmSwitch[2]
                }
            }

            // containsKey means a present key with a null value replaces the default apseDegrade
            // with null.
            if (dataMap.containsKey("apse_degrade")) {
                resultInfo.apseDegrade = dataMap["apse_degrade"]
            }
        }
        return resultInfo
    }
}
