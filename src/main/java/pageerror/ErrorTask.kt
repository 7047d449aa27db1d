package pageerror

import page.WebPage

/** Kind 6: a page failed to load; the page keeps the error's code and description. */
class ErrorTask(private val engine: Any, private val description: String, private val code: Int, private val kind: Int) : Runnable {
    override fun run() {
        val page = (engine as app.bridge.MwcEngine).target as WebPage
        page.errorMessage = "$code $description"
    }
}
