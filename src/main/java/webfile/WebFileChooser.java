package webfile;

import android.app.Activity;

import filechooser.FileChooserHost;

/**
 * The web container's file chooser, owned by the Activity that shows the page.
 */
public final class WebFileChooser implements FileChooserHost {
    public final int kind;
    public final byte mode;
    public int state;
    public Activity owner;
    /** The page's file callback waiting for the pick; one at a time. */
    public Object pendingCallback;

    public WebFileChooser(int kind, byte mode) {
        this.kind = kind;
        this.mode = mode;
    }
}
