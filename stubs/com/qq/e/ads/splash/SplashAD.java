// Stand-in for the GDT SDK's SplashAD: no ad is loaded, so it has no price.
package com.qq.e.ads.splash;

public class SplashAD {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
