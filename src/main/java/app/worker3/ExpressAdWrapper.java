package app.worker3;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;

// A GDT express ad as the mediation SDK's native ad: its events go through the notify methods
public class ExpressAdWrapper extends MediationNativeAd {
}
