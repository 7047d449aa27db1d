package app.webview2

import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.net.HttpClient
import java.net.URI

/**
 * Referees a page's SSL error: the app's own HTTP client (with the certificates the app trusts)
 * requests the page's origin; when that succeeds the web view proceeds, otherwise it cancels the
 * load. The answer is given on the web view's thread.
 */
class SslRefereeTask(
    private val httpClient: HttpClient,
    private val authorityUrl: String,
    private val domain: String?,
    private val handler: SslErrorHandler,
    private val url: String,
    private val userAgent: String,
    private val uri: URI,
    private val webView: WebView,
) : Runnable {
    override fun run() {
        val trusted = try {
            httpClient.executeGet(authorityUrl, null, mapOf("User-Agent" to userAgent), "UTF-8")?.isSuccessful == true
        } catch (e: Exception) {
            false
        }
        webView.post { if (trusted) handler.proceed() else handler.cancel() }
    }
}
