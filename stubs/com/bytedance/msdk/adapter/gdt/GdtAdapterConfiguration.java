// Stand-in for GroMore's GDT adapter configuration: the GDT SDK is absent, so nothing is initialised.
package com.bytedance.msdk.adapter.gdt;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

public class GdtAdapterConfiguration {
    public void initializeADN(Context context, MediationInitConfig config) {
    }
}
