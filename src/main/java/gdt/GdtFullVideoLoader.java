package gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;

import app.task.AdLoader;

// A GDT full-screen video loaded for the mediation SDK: the ad, its price or level tag, image mode and the listeners set on it
public final class GdtFullVideoLoader extends MediationBaseAdBridge {
    public final AdLoader loaderFunction;
    public UnifiedInterstitialAD interstitialAd;
    public UnifiedInterstitialMediaListener mediaListener;
    public ADRewardListener rewardListener;
    public double cpm;
    public String levelTag;
    public int imageMode;

    public GdtFullVideoLoader(AdLoader loaderFunction) {
        this.loaderFunction = loaderFunction;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }
}
