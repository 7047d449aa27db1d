package app.worker3;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.splash.SplashAD;

import app.task.AdLoader;

// A GDT splash ad loaded for the mediation SDK, with its bid price
public final class SplashAdHolder extends MediationBaseAdBridge {
    public final AdLoader adLoader;
    public SplashAD ad;
    public double cpm;
    public String levelTag;

    public SplashAdHolder(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }
}
