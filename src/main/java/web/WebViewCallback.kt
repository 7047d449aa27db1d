package web

/** Result of a wrapper's load; kind tells the load it answers. */
class WebViewCallback(val wrapper: WebViewHolder.Wrapper, val kind: Int) {
    var loaded = false

    fun onLoaded() {
        loaded = true
    }
}
