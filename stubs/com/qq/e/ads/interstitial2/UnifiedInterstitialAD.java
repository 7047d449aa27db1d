// Stand-in for GDT's UnifiedInterstitialAD: an interstitial that never loads, so it has no price.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.listeners.ADRewardListener;

public class UnifiedInterstitialAD {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getAdPatternType() {
        return 0;
    }

    // Nothing was loaded, so there is nothing to show
    public void showFullScreenAD(Activity activity) {
    }

    public void setBidECPM(int price) {
    }

    public void showAD(android.app.Activity activity) {
    }

    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void setRewardListener(ADRewardListener listener) {
        rewardListener = listener;
    }
}
