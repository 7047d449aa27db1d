package app.ads;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.bridge.AdCallbackHolder;

// One loaded native ad handed to the mediation SDK: the GDT data, whether it was shown, its callbacks
public class NativeAdItem {
    public NativeUnifiedADData adData;
    public boolean shown;
    public AdCallbackHolder callbackHolder;
}
