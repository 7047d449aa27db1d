package interstitial;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

// A GDT interstitial load for the mediation SDK: the ad, the SDK's load callback and the slot made once it is received
public class AdHolder {
    public UnifiedInterstitialAD interstitialAd;
    public Function<SparseArray<Object>, Object> loadBridge;
    public AdSlot adSlot;
}
