package app.deviceid

import android.content.Context

/** Reads the Samsung device id. */
interface DeviceIdSupplier {
    fun readSamsungDeviceId(context: Context): String?
}
