package app.ads;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

import gdt.AdErrorHolder;

// A GDT native ad load for the mediation SDK; its answer goes to the SDK's callback
public class SplashAdController {
    public Function<SparseArray<Object>, Object> adCallback;

    // Tells the SDK no ad came (event 60001 with the error)
    public static void notifyNoAd(SplashAdController controller, AdError error) {
        if (controller.adCallback != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60001);
            data.put(-99999985, null);
            data.put(50006, new AdErrorHolder(error));
            controller.adCallback.apply(data);
        }
    }
}
