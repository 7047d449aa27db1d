package app.source

import android.os.Handler
import android.os.HandlerThread

/** The background thread the Matrix supervisor posts its work to, started when [instance] is first read. */
class RxSchedulers private constructor() {
    @JvmField
    val handler: Handler = HandlerThread("matrix-supervisor").run { start(); Handler(looper) }

    companion object {
        @JvmStatic
        val instance: RxSchedulers by lazy { RxSchedulers() }
    }
}
