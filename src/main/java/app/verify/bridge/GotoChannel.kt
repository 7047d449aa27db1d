package app.verify.bridge

/** Which page or action a logged request belongs to: its goto type, id, target and source. */
class GotoChannel(
    @JvmField val gotoType: String? = null,
    @JvmField val gotoId: String? = null,
    @JvmField val gotoTarget: String? = null,
    @JvmField val gotoSource: String? = null,
    /** The request's own form value, header value and header suffix. */
    @JvmField val formField: String = "",
    @JvmField val headerValue: String = "",
    @JvmField val headerSuffix: String = "",
)
