package app.push.core

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/** Dispatcher that runs work on the main thread. */
object MainConfig {
    @JvmField val instance = Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher()
}
