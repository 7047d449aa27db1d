package app.worker3

import android.content.Context
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig

/** Initialises the GDT ad network through its adapter configuration. */
class InitAdapter {
    fun init(context: Context?, configuration: GdtAdapterConfiguration?, initConfig: MediationInitConfig?) {
        configuration?.initializeADN(context, initConfig)
    }
}
