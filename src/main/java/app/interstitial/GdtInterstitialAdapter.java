package app.interstitial;

import android.util.SparseArray;

import java.util.function.Function;

// A GDT interstitial adapter of the mediation SDK; its video events go to the mediation bridge
public final class GdtInterstitialAdapter {
    public Function<SparseArray<Object>, Object> mediationBridge;
}
