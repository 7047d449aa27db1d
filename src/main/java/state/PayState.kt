package state

import com.ss.android.melrevan.api.IMelreVanResultCallback

/** The pay in progress: who gets its result. */
object PayState {
    @JvmStatic
    var resultCallback: IMelreVanResultCallback? = null
}
