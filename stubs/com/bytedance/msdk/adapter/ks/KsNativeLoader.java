// Stand-in for GroMore's Kuaishou native ad loader: the Kuaishou SDK is absent, so nothing is loaded.
package com.bytedance.msdk.adapter.ks;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class KsNativeLoader {
    public void loadAd(Context context, MediationAdSlotValueSet slot) {
    }
}
