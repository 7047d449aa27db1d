package h5pay;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The H5 cashier's view: its web view, progress bar and refresh button, and the page state. */
public class H5PayHost extends FrameLayout {
    public final ActivityHolder activityHolder;
    public final ActivityHolder holder;
    public final Settings settings = new Settings();
    public final WebView webView;
    public final ProgressBar progressBar;
    public final View refreshButton;

    public H5PayHost(Context context, ActivityHolder activityHolder) {
        super(context);
        this.activityHolder = activityHolder;
        this.holder = activityHolder;
        webView = new WebView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        refreshButton = new View(context);
        refreshButton.setVisibility(GONE);
        addView(webView);
        addView(progressBar);
        addView(refreshButton);
        activityHolder.pageLoader.webView = webView;
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url != null ? url : "";
    }

    public static final class Settings {
        public boolean showProgress = true;
    }
}
