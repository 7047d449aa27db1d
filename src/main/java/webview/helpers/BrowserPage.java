package webview.helpers;

import android.app.Activity;

/**
 * An Activity that shows a web page of the container.
 */
public class BrowserPage extends Activity {
}
