package app.samsung

import android.os.IBinder
import android.os.IInterface

/** Turns the Samsung device id service's binder into its interface. */
object DeviceIdServiceStub {
    const val DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService"

    @JvmStatic
    fun asInterface(binder: IBinder?): IInterface? {
        if (binder == null) return null
        return binder.queryLocalInterface(DESCRIPTOR) ?: DeviceIdServiceProxy(binder)
    }
}
