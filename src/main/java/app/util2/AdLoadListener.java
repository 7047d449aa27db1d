package app.util2;

import java.util.ArrayList;

// Told of a native ad load's result
public interface AdLoadListener {
    void onAdLoaded(ArrayList<NativeAd> ads);

    void onError(int code, String message);
}
