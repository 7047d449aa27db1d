package com.lorradex.wrappers;

import android.app.Activity;
import android.util.SparseArray;

import java.util.function.Function;

/**
 * A loaded full-screen video ad. The ad is a bridge function: each call sends it a request code
 * under the event-code key, with the argument under key 0.
 */
public final class ChannelMessageHandler {
    public static final int SET_INTERACTION_LISTENER = 131001;
    public static final int SHOW = 131002;
    public final Function ad;
    public Object interactionListener;

    public ChannelMessageHandler(Function ad) {
        this.ad = ad;
    }

    private void request(int code, Object argument) {
        if (ad != null) {
            SparseArray<Object> call = new SparseArray<>();
            call.put(ValueUtils.EVENT_CODE, code);
            call.put(0, argument);
            ad.apply(call);
        }
    }

    public void setFullScreenVideoAdInteractionListener(Object listener) {
        interactionListener = listener;
        request(SET_INTERACTION_LISTENER, listener);
    }

    public void showFullScreenVideoAd(Activity activity) {
        request(SHOW, activity);
    }
}
