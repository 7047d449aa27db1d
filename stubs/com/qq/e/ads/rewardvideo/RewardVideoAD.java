// Stand-in for GDT's RewardVideoAD: a reward video that never loads, so it has no price and no reward.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    /** The SDK is told the price that won the bid; nothing is sent here. */
    public void sendWinNotification(int price) {
    }

    public int getRewardAmount() {
        return 0;
    }

    public String getRewardName() {
        return null;
    }
}
