package app.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/**
 * Pay-info bean of a Douyin payment: which cashier config applies to it. Built with an Activity, it
 * ties work to that Activity instead: once it is destroyed, onDestroyed runs and the binding
 * releases itself.
 */
public class ActivityBinding implements Application.ActivityLifecycleCallbacks {
    public Object configKey;
    public Object configSubKey;
    /** The pay info's app, merchant, scene and pay scene. */
    public String appId;
    public String merchantId;
    public String scene;
    public Object payScene;
    public Activity activity;
    public Function0<?> onDestroyed;
    private boolean attached;

    /** As the process-wide open-id binding: the upload record of each id type (an EventStore). */
    private static final ActivityBinding INSTANCE = new ActivityBinding();
    public Object oaidStore;
    public Object vaidStore;
    public Object aaidStore;
    public Object udidStore;

    public static ActivityBinding getInstance() {
        return INSTANCE;
    }

    public ActivityBinding() {
    }

    public ActivityBinding(Activity activity, Function0<?> onDestroyed) {
        this.activity = activity;
        this.onDestroyed = onDestroyed;
    }

    public void attach() {
        if (!attached) {
            attached = true;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /** Whether the binding still follows its Activity (attached and not yet released). */
    public boolean isActive() {
        return attached;
    }

    public void release() {
        if (attached) {
            attached = false;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            onDestroyed.invoke();
            release();
        }
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityResumed(Activity a) {}
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
}
