package webintent

import android.content.Intent
import android.net.Uri

/** Readies an intent that opens a web page: the page's url goes in as the intent's data. */
object WebIntentHelper {
    @JvmStatic
    fun prepare(intent: Intent, url: String) {
        intent.data = Uri.parse(url)
    }
}
