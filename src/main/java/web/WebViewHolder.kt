package web

/** Holds the wrapper whose loader PayTask2 kind 8 runs. */
class WebViewHolder(val wrapper: Wrapper) {
    class Wrapper(val source: String?, val options: Any?, val webLoader: Loader?)

    fun interface Loader {
        fun load(source: String?, wrapper: Wrapper, options: Any?, callback: WebViewCallback)
    }
}
