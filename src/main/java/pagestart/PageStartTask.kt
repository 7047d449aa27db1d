package pagestart

import page.WebPage

/** Kind 2: a page started loading url; the page remembers it. */
class PageStartTask(private val engine: Any, private val url: String, private val kind: Int, private val started: Boolean) : Runnable {
    override fun run() {
        val page = (engine as app.bridge.MwcEngine).target as WebPage
        page.url = url
        page.errorMessage = null
    }
}
