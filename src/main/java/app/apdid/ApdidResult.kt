package app.apdid

/** The device-token (apdid) report's answer. */
class ApdidResult {
    @JvmField var success = false
    @JvmField var resultCode: String? = null
    @JvmField var apseDegrade: String? = null
    @JvmField var apdid: String? = null
    @JvmField var apdidToken: String? = null
    @JvmField var dynamicKey: String? = null
    @JvmField var timeInterval: String? = null
    @JvmField var webrtcUrl: String? = null
    @JvmField var extra: String? = null
    @JvmField var drmStatus: String? = null
    @JvmField var drmMode: String? = null
}
