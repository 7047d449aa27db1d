// Stand-in for Tencent Matrix's DestroyedActivityInfo: a destroyed activity kept weakly under its key,
// with how often the leak check has seen it since.
package com.tencent.matrix.resource.analyzer.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class DestroyedActivityInfo {
    public final String mKey;
    public final String mActivityName;
    public final WeakReference<Activity> mActivityRef;
    public int mDetectedCount = 0;

    public DestroyedActivityInfo(String key, Activity activity, String activityName) {
        mKey = key;
        mActivityName = activityName;
        mActivityRef = new WeakReference<>(activity);
    }
}
