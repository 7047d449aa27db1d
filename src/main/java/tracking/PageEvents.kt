package tracking

import android.util.Log

/** Kinds of page events: a page was reached, or a page is the source the user came from. */
enum class PageEventType { REACH, SOURCE }

/** Names of page events. */
enum class GotoData { PAGE_REACH }

/** One page event: the page key, its extra, the resource page, the event name and its kind. */
class ConversationDataB(
    @JvmField val pageKey: String?,
    @JvmField val extra: String?,
    @JvmField val resPage: String?,
    @JvmField val name: GotoData,
    @JvmField val type: PageEventType
)

/** The page the user came from, as the last source event named it. */
object PageFromHolder {
    @JvmField
    var from: ConversationDataB? = null
}

/** Where failures of page event reporting go. */
object GotoChannel {
    @JvmField
    val reporter: (Throwable) -> Unit = { Log.e("PageEvents", "page event failed", it) }
}
