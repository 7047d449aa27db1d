package gdt;

import android.util.SparseArray;

import com.qq.e.ads.splash.SplashAD;

import java.util.function.Function;

// A GDT splash load for the mediation SDK: the ad, its holder once loaded, and the SDK's callback
public final class PushApiSetup {
    public SplashAD splashAd;
    public NativeAdHolder adHolder;
    public Function<SparseArray<Object>, Object> callback;
}
