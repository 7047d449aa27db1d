package hooks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;

/**
 * Hands the app's activity lifecycle steps to the listeners, before and after each step. It
 * registers with the application once this class is first used and the app context is set.
 */
public final class ActivityHooks implements Application.ActivityLifecycleCallbacks {
    public static final List<ActivityHookAdapter> listeners = new CopyOnWriteArrayList<>();

    static {
        if (AppContext.sContext != null && AppContext.sContext.getApplicationContext() instanceof Application) {
            ((Application) AppContext.sContext.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityHooks());
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityCreate(activity, bundle);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (ActivityHookAdapter l : listeners) l.afterActivityCreate(activity, bundle);
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityStart(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.afterActivityStart(activity);
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityResume(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.afterActivityResume(activity);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityPause(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.afterActivityPause(activity);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityStop(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.afterActivityStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.beforeActivityDestroy(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityHookAdapter l : listeners) l.afterActivityDestroy(activity);
    }
}
