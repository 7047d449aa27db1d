package app.worker3;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

// A loaded GDT reward video as the mediation SDK sees it: the ad and the price it bid
public class RewardAdWrapper {
    public RewardVideoAD ad;
    private double cpm;

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }
}
