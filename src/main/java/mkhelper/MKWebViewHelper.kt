package mkhelper

/** What an MK page shows of its web view's load: the address now loading and the page title. */
class MKWebViewHelper {
    @JvmField
    var currentUrl: String? = null

    @JvmField
    val titleHolder = TitleHolder()

    fun onPageStart(url: String?) {
        currentUrl = url
    }

    class TitleHolder {
        @JvmField
        val titleView = TitleView()
    }

    class TitleView {
        @JvmField
        var text: String? = null

        fun setTitle(title: String?) {
            text = title
        }
    }
}
