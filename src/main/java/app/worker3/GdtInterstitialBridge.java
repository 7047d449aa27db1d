package app.worker3;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.task.AdLoader;

// A GDT interstitial loaded for the mediation SDK, with its bid price, level tag and image mode
public final class GdtInterstitialBridge extends MediationBaseAdBridge {
    public final AdLoader loader;
    public UnifiedInterstitialAD interstitialAd;
    public double cpm;
    public String levelTag;
    public int imageMode;

    public GdtInterstitialBridge(AdLoader loader) {
        this.loader = loader;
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
