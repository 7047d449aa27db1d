package preload

import android.webkit.WebSettings
import android.webkit.WebView
import app.context.AppContextHolder
import java.util.concurrent.atomic.AtomicBoolean

/** Loads the WebView engine ahead of the first web page. */
object WebViewPreloader {
    @JvmField
    val started = AtomicBoolean(false)

    /** A WebView created on the main thread, kept for the first page. */
    @Volatile
    var webView: WebView? = null

    /** Off the main thread only the engine can be loaded: reading its user agent does that. */
    fun preloadInBackground() {
        if (started.compareAndSet(false, true)) {
            WebSettings.getDefaultUserAgent(AppContextHolder.context)
        }
    }
}
