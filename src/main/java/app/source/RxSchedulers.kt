package app.source

import android.os.Handler
import android.os.HandlerThread
import app.observable.RelaySource
import lifecycle.AppLifecycleTracker

/** The background thread the Matrix supervisor posts its work to, started when [instance] is first read. */
class RxSchedulers private constructor() {
    @JvmField
    val handler: Handler = HandlerThread("matrix-supervisor").run { start(); Handler(looper) }

    companion object {
        @JvmStatic
        val instance: RxSchedulers by lazy { RxSchedulers() }

        /** Active while the app is in the foreground, as the activity lifecycle tracker tells it. */
        @JvmField
        val lifecycleSource = RelaySource().also { source ->
            AppLifecycleTracker.observers.add(object : AppLifecycleTracker.Observer {
                override fun onForeground() = source.activate()

                override fun onBackground() = source.deactivate()
            })
        }

        /** The state that combined sources follow reversed; nothing in the app turns it on, so it stays inactive. */
        @JvmField
        val sourceToReverse = RelaySource().apply { deactivate() }
    }
}
