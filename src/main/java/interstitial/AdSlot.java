package interstitial;

import android.util.SparseArray;

import java.util.function.Function;

// A received interstitial as the mediation SDK holds it: the ad and the SDK's callback for its interactions
public class AdSlot {
    public final int type;
    public Object ad;
    public Function<SparseArray<Object>, Object> interactionBridge;

    public AdSlot(int type) {
        this.type = type;
    }
}
