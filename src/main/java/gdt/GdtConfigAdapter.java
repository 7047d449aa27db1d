package gdt;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/** GDT adapter of the mediation SDK; holds the init config the dialog clicks are reported to. */
public class GdtConfigAdapter {
    public MediationInitConfig initConfig;

    public GdtConfigAdapter(MediationInitConfig initConfig) {
        this.initConfig = initConfig;
    }
}
