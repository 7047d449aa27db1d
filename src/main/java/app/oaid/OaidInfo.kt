package app.oaid

/** The state of the device's OAID lookup: 0 until a reader has reported one. */
object OaidInfo {
    @JvmField @Volatile var status = 0
}
