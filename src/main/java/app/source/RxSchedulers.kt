package app.source

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers the process supervisor runs on; reading [instance] sets them up. */
object RxSchedulers {
    @JvmStatic
    val instance: RxSchedulers get() = this

    /** Supervisor work runs on the I/O pool. */
    @JvmField
    val supervisor: Scheduler = Schedulers.io()
}
