/*
 * Base web view client whose URL interception hooks return null by default, while opening a new
 * page must be supplied by subclasses.
 */
package jalvalor

import android.webkit.WebView

abstract class JalvaLorViewClient {

    // 在网页重定向的时候是否要拦截掉URL
    fun jalvaLorShouldInterceptURL(url: String): Boolean? {
        return null
    }

    fun jalvaLorHandleInterceptedURL(): Unit? {
        return null
    }

    abstract fun jalvaLorOpenNewPage(
        webview: WebView, pageTitle: String, url: String,
    ): Boolean

}
