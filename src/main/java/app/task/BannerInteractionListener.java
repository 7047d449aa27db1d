/*
 * Forwards banner ad interaction events from the Kuaishou SDK to the mediation layer through the
 * bridge's mGMAd. A click, show or close each builds a two-entry SparseArray command: the event
 * code (1009, 1008 or 1014) under key -99999987 and Void.class under -99999985. That command is
 * passed to mGMAd.apply. Show errors are only logged.
 */
package app.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsBannerAd;

public final class BannerInteractionListener implements KsBannerAd.BannerAdInteractionListener {

    /**
     * Bridge whose mGMAd receives the commands, read at each event rather than captured at
     * construction.
     */
    public final BannerAdBridge ad;

    public BannerInteractionListener(BannerAdBridge ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        MediationBaseAdBridge adapter = this.ad;
        // While mGMAd is null the event is dropped without building a command.
        if (adapter.mGMAd != null) {
            SparseArray<Object> cmdDataArray = new SparseArray<>();
            cmdDataArray.put(-99999987, 1009);
            cmdDataArray.put(-99999985, Void.class);
            adapter.mGMAd.apply(cmdDataArray);
        }
    }

    @Override
    public void onAdShow() {
        MediationBaseAdBridge adapter = this.ad;
        if (adapter.mGMAd != null) {
            SparseArray<Object> cmdDataArray = new SparseArray<>();
            cmdDataArray.put(-99999987, 1008);
            cmdDataArray.put(-99999985, Void.class);
            adapter.mGMAd.apply(cmdDataArray);
        }
    }

    @Override
    public void onAdShowError(int code, String message) {
        // Nothing is forwarded to the mediation layer for a show error.
        MediationApiLog.i("ksBanner", "onAdShowError code: " + code + " msg: " + message);
    }

    @Override
    public void onAdClose() {
        MediationBaseAdBridge adapter = this.ad;
        if (adapter.mGMAd != null) {
            SparseArray<Object> cmdDataArray = new SparseArray<>();
            cmdDataArray.put(-99999987, 1014);
            cmdDataArray.put(-99999985, Void.class);
            adapter.mGMAd.apply(cmdDataArray);
        }
    }
}
