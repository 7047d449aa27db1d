package webview

/** Listens to a web view. */
interface WebViewListener
