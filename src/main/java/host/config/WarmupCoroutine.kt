/*
 * Registers warmup work to run when the current thread's message queue goes idle. Any thrown error
 * is captured in the returned Result instead of propagating. Report setup is always queued as an
 * idle handler. WebView preloading is queued the same way on the main thread, and otherwise it is
 * launched on the IO dispatcher.
 */
package host.config

import android.os.Looper
import common.CommonUtils
import crash.CrashLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import preload.PreloadIdleHandler
import preload.WebViewPreloader
import report.ReportHelper
import report.ReportIdleHandler

/**
 * WarmupCoroutine - 在主线程注册空闲时执行的预热任务。
 */
class WarmupCoroutine() {

    suspend fun run(): Result<Unit> {
        return runCatching {
            // 访问以触发类初始化
            ReportHelper.state
            try {
                // A failure while adding this handler is logged and does not stop the preload step
                // below.
                Looper.myQueue().addIdleHandler(ReportIdleHandler.INSTANCE)
            } catch (e: Throwable) {
                CrashLogger.log(e)
            }
            // 访问以触发类初始化
            WebViewPreloader.started
            if (CommonUtils.isMainThread()) {
                Looper.myQueue().addIdleHandler(PreloadIdleHandler.INSTANCE)
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    WebViewPreloader.preloadInBackground()
                }
            }
        }
    }
}
