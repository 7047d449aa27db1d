package interstitial;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/** A GDT interstitial load of the mediation SDK: the ad, its wrapper once received, and where load results go. */
public final class AdHolderState {
    public UnifiedInterstitialAD interstitialAd;
    public AdWrapper adWrapper;
    public Function<SparseArray<Object>, Object> loadCallback;
}
