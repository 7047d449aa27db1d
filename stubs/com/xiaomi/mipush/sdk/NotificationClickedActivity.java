// Stand-in for the Xiaomi push SDK: the activity its notification clicks pass through.
package com.xiaomi.mipush.sdk;

import android.app.Activity;

public class NotificationClickedActivity extends Activity {
}
