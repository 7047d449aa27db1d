// Stand-in for the ad SDK's ad landing page activity: a plain Activity, the SDK renders nothing.
package com.bytedance.sdk.openadsdk.core.activity.base;

public class TTNativePageActivity extends android.app.Activity {
    /** The dialog this page may replace, the ad material it shows, and the context it starts pages from. */
    public static java.lang.ref.WeakReference<Object> z0;
    public Object pu_2;
    public android.content.Context w_3 = this;
}
