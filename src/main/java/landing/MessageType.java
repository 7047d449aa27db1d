package landing;

import android.app.Activity;
import android.webkit.WebView;

/** Asks a landing page to load its URL again. */
public final class MessageType {
    public final LandingPage activity;

    public MessageType(LandingPage activity) {
        this.activity = activity;
    }

    /** A landing page: its web view (ns) and the URL it shows (e_3). */
    public static class LandingPage extends Activity {
        public WebView ns;
        public String e_3;
    }
}
