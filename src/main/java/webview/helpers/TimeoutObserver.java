package webview.helpers;

import app.bridge.MwcEngine;
import io.reactivex.functions.Consumer;

// Fires when the native page's load timer runs out: the page shows its error view with the message
public class TimeoutObserver implements Consumer<Long> {
    private final MwcEngine engine;
    private final String message;

    public TimeoutObserver(MwcEngine engine, String message) {
        this.engine = engine;
        this.message = message;
    }

    @Override
    public void accept(Long tick) {
        BrowserPage page = (BrowserPage) engine.target;
        page.timeoutDisposable = null;
        page.showErrorView(engine, "timeout", message, true, true, true);
    }
}
