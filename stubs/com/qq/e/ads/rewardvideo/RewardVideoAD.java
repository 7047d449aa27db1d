// Stand-in for GDT's RewardVideoAD: a reward video that never loads, so it has no price; a win notice is kept.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public int winPrice = -1;

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }
}
