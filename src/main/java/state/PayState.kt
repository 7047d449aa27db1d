package state

import app.bitmap.CommonUtils
import app.callback.ListenerAdapter
import com.ss.android.melrevan.api.IMelreVanResultCallback

/** The pay in progress: who gets its result (the pay launcher's listener, kept in CommonUtils.config). */
object PayState {
    @JvmStatic
    var resultCallback: IMelreVanResultCallback?
        get() = CommonUtils.config
        set(value) { CommonUtils.config = value as ListenerAdapter? }
}
