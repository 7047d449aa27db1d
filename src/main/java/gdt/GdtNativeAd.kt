package gdt

import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd

/** A GDT native ad as the mediation SDK sees it. */
class GdtNativeAd : MediationNativeAd()
