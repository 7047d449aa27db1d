package gdt;

import android.util.SparseArray;

import java.util.function.Function;

// The mediation SDK's callback for a GDT native video ad
public final class AdCallback {
    public Function<SparseArray<Object>, Object> callback;

    // Tells the SDK the ad was clicked (event 60004)
    public void notifyClicked() {
        if (callback != null) {
            SparseArray<Object> array = new SparseArray<>();
            array.put(-99999987, 60004);
            array.put(-99999985, Void.class);
            callback.apply(array);
        }
    }
}
