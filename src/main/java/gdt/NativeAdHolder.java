package gdt;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

import java.util.function.Function;

// A loaded GDT ad handed to the mediation SDK, and the SDK's event callback for it
public final class NativeAdHolder {
    public final int kind;
    public Function<SparseArray<Object>, Object> callback;
    public SplashAD splashAd;
    public Object AD_PLAY_IMPRESSION;
    // A native ad of a list load: the ad's data, its event listener, and whether it is shown
    public NativeUnifiedADData data;
    public NativeADEventListener listener;
    public boolean active;

    public NativeAdHolder(int kind) {
        this.kind = kind;
    }

    public NativeAdHolder() {
        this(0);
    }
}
