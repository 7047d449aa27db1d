package app.oaid.remote

import android.os.IBinder

/** Reads the OAID from a vendor id service's binder. */
interface RemoteIdCaller {
    fun readOaidFromBinder(binder: IBinder?): String?
}
