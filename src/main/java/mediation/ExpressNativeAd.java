package mediation;

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;

// A GDT express native ad served through the mediation SDK
public class ExpressNativeAd extends MediationNativeAd {
}
