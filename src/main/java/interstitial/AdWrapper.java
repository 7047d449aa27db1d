package interstitial;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

/** A loaded GDT interstitial as the mediation SDK holds it; its show events go to eventCallback. */
public final class AdWrapper {
    public final int kind;
    public UnifiedInterstitialAD ad;
    public Function<SparseArray<Object>, Object> eventCallback;

    public AdWrapper(int kind) {
        this.kind = kind;
    }
}
