package app.ads;

import android.util.SparseArray;

import java.util.function.Function;

// Hands a shown native ad's events to the mediation SDK's callback
public class AdEventDispatcher {
    public Function<SparseArray<Object>, Object> adCallback;

    // Tells the SDK the ad was clicked (event 60004)
    public void notifyClicked() {
        if (adCallback != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60004);
            data.put(-99999985, Void.class);
            adCallback.apply(data);
        }
    }
}
