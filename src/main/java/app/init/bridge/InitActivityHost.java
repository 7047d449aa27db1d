package app.init.bridge;

import android.app.Activity;

/** The activity an SDK init answers on; replies are posted to its UI thread while it is set. */
public class InitActivityHost {
    public Activity activity;
}
