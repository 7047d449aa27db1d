package webview;

/**
 * The web view a JS bridge is bound to.
 */
public interface WebViewWrapper {
}
