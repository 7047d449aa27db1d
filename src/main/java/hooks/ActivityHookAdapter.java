package hooks;

import android.app.Activity;
import android.os.Bundle;

/** A listener of activity lifecycle steps, before and after each; every step does nothing by default. */
public abstract class ActivityHookAdapter {
    public void beforeActivityCreate(Activity activity, Bundle bundle) {
    }

    public void afterActivityCreate(Activity activity, Bundle bundle) {
    }

    public void beforeActivityStart(Activity activity) {
    }

    public void afterActivityStart(Activity activity) {
    }

    public void beforeActivityResume(Activity activity) {
    }

    public void afterActivityResume(Activity activity) {
    }

    public void beforeActivityPause(Activity activity) {
    }

    public void afterActivityPause(Activity activity) {
    }

    public void beforeActivityStop(Activity activity) {
    }

    public void afterActivityStop(Activity activity) {
    }

    public void beforeActivityDestroy(Activity activity) {
    }

    public void afterActivityDestroy(Activity activity) {
    }
}
