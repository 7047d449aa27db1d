// Stand-in for the Pangle ad SDK's TTFullScreenVideoActivity: whether its close was reported (sz_2), the ad's
// request id (pu_2) and its close reason (mp_2). Shows no ad.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class TTFullScreenVideoActivity extends Activity {
    public final AtomicBoolean sz_2 = new AtomicBoolean(false);
    public String pu_2;
    public Object mp_2;
}
