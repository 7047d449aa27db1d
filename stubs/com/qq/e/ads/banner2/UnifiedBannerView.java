// Stand-in for GDT's UnifiedBannerView: a banner that never loads, so it has no price.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
