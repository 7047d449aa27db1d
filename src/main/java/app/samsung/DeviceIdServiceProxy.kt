package app.samsung

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/** Calls the Samsung device id service through its binder. */
class DeviceIdServiceProxy(private val remote: IBinder) : IInterface {
    override fun asBinder(): IBinder = remote

    fun getDeviceId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DeviceIdServiceStub.DESCRIPTOR)
            remote.transact(1, data, reply, 0)
            reply.readException()
            reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
