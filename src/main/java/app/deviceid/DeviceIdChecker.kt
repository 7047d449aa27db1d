package app.deviceid

/** Tells an unusable device id: missing, blank, all zeros or "unknown". */
object DeviceIdChecker {
    @JvmStatic
    fun isInvalid(id: String?): Boolean =
        id.isNullOrBlank() || id.all { it == '0' || it == '-' } || id.equals("unknown", ignoreCase = true)
}
