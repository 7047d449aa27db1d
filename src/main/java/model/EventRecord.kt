package model

/** One stored analytics event row (table "event"), read back for upload; every column as text. */
class EventRecord {
    @JvmField var id: String? = null
    @JvmField var eventId: String? = null
    @JvmField var userId: String? = null
    @JvmField var eventName: String? = null
    @JvmField var pageName: String? = null
    @JvmField var eventType: String? = null
    @JvmField var clientTimestamp: String? = null
    @JvmField var lng: String? = null
    @JvmField var lat: String? = null
    @JvmField var ip: String? = null
    @JvmField var appName: String? = null
    @JvmField var appVersion: String? = null
    @JvmField var appBuildVersion: String? = null
    @JvmField var sdkVersion: String? = null
    @JvmField var platform: String? = null
    @JvmField var platformVersion: String? = null
    @JvmField var deviceBrand: String? = null
    @JvmField var deviceModel: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var guestId: String? = null
    @JvmField var kwargs: String? = null
    @JvmField var abTestId: String? = null
    @JvmField var refer: String? = null
    @JvmField var oaid: String? = null
    @JvmField var globalSequence: String? = null
    @JvmField var sDeviceId: String? = null
    @JvmField var sClass: String? = null
    @JvmField var alias: String? = null
    @JvmField var sessionId: String? = null
}
