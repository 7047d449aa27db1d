package app.worker3;

import app.task.AdLoader;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A GDT native ad of the mediation SDK; tag names it in the mediation log. */
public final class AdData {
    public String tag;
    public AdLoader loader;
    public NativeUnifiedADData data;
    public Object slot;
    public Object slotValues;

    public AdData(String tag) {
        this.tag = tag;
    }

    /** The first loaded ad of a native load, handed to the loader's callback. */
    public AdData(AdLoader loader, NativeUnifiedADData data, Object slot, Object slotValues) {
        this.loader = loader;
        this.data = data;
        this.slot = slot;
        this.slotValues = slotValues;
    }
}
