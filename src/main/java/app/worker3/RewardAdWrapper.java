package app.worker3;

import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.function.Function;

import app.task.AdLoader;

// A GDT reward video loaded for the mediation SDK: the ad, the loader it reports to, the SDK's event
// callback (sender), and its bid price or level tag
public final class RewardAdWrapper {
    public final AdLoader bridge;
    public RewardVideoAD ad;
    public Function<SparseArray<Object>, Object> sender;
    public double cpm;
    public String levelTag;

    public RewardAdWrapper(AdLoader bridge) {
        this.bridge = bridge;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }
}
