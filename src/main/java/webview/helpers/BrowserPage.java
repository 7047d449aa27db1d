package webview.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An Activity that shows a web page of the container.
 */
public class BrowserPage extends Activity {
    public TextView errorView;

    /** Shows the page's error text over the page, or hides it; tag names who asked. */
    public void showErrorView(Object source, String tag, String text, boolean show, boolean closable, boolean retry) {
        Log.i("BrowserPage", tag + " errorView " + show);
        if (errorView == null) {
            errorView = new TextView(this);
            addContentView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setText(text);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the page's error view at the request of tag (the JS bridge's isShow). */
    public void setShown(String tag, boolean shown) {
        showErrorView(null, tag, errorView == null ? "" : errorView.getText().toString(), shown, true, true);
    }
}
