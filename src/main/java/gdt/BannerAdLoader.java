package gdt;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

// A GDT banner load for the mediation SDK: the banner view, its state once loaded, the SDK's load callback
public final class BannerAdLoader {
    public Object bannerView;
    public RewardVideoState adState;
    public Function<SparseArray<Object>, Object> loadCallback;

    // Tells the SDK the load failed (event 60001 with the error)
    public static void notifyLoadFailed(BannerAdLoader loader, AdError error) {
        if (loader.loadCallback != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60001);
            data.put(-99999985, null);
            data.put(50006, new AdErrorHolder(error));
            loader.loadCallback.apply(data);
        }
    }
}
