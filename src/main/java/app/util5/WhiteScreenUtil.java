package app.util5;

import android.view.View;
import android.webkit.WebView;

import com.normelix.mk.business.ui.MKWebViewWrapper;

import com.normelix.mk.business.base.ui.MKWebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Watches an MK page for a white screen while it is shown: resumed is true between onPageResume and
 * the page's pause. On resume it keeps the page and the reload callback that the check uses.
 */
public final class WhiteScreenUtil {
    public boolean resumed;
    public String pageKey;
    public MKWebViewWrapper page;
    public Function2<Object, Object, Object> reload;

    public void onPageResume(View hostView, MKWebViewWrapper page, String pageKey, Function2<Object, Object, Object> reload) {
        this.resumed = true;
        this.page = page;
        this.pageKey = pageKey;
        this.reload = reload;
    }

    /** The page's render process died: a page still in use gets the view back to reload; a destroyed one is left. */
    public void handleRenderProcessGone(MKWebView mkWebView, WebView view, Function1<WebView, Unit> recover) {
        if (mkWebView != null && !mkWebView.isDestroyed()) {
            recover.invoke(view);
        }
    }
}
