package app.gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

import app.task.AdLoader;

// A GDT banner loaded for the mediation SDK: its view, its price or price level, and whether the
// load has been answered
public final class GdtBannerAdapter extends MediationBaseAdBridge {
    public static final class Loader {
        public final AdLoader adLoader;

        public Loader(AdLoader adLoader) {
            this.adLoader = adLoader;
        }
    }

    public final Loader loader;
    public UnifiedBannerView bannerView;
    public boolean callbackDone;
    public double cpm;
    public String cpmLevel;

    public GdtBannerAdapter(AdLoader adLoader) {
        this.loader = new Loader(adLoader);
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }
}
