// Stand-in for GDT's RewardVideoAD: a reward video that never loads, so it has no price and no reward; a win notice
// is kept.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public int winPrice = -1;

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getRewardAmount() {
        return 0;
    }

    public String getRewardName() {
        return null;
    }
}
