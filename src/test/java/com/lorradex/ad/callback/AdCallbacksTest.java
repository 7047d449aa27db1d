package com.lorradex.ad.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.reward.RewardAdLoader;
import app.init.bridge.EventBridge;
import app.util2.AdLoadListener;
import app.util2.NativeAd;
import app.util2.UrlUtils;
import io.flutter.plugin.common.EventChannel;

@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    private final List<Object> events = new ArrayList<>();

    private void listen() {
        EventBridge.eventSink = new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) {}
            public void endOfStream() {}
        };
    }

    // What the ad SDK stand-in sends when it has no ad: event code, error code, message
    private static SparseArray<Object> noFill(int eventCode) {
        SparseArray<Object> event = new SparseArray<>();
        event.put(-99999987, eventCode);
        event.put(0, 20001);
        event.put(1, "no fill");
        return event;
    }

    @Test
    public void rewardNoFillReachesFlutter() {
        listen();
        new RewardVideoCallback(new RewardAdLoader()).apply(noFill(124101));
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("rewardAd", event.get("adType"));
        assertEquals("onFail", event.get("onAdMethod"));
        assertEquals("20001 no fill", event.get("error"));
        // a full-screen loader drops its ad and reports under its own type
        UrlUtils.loadedAd = new com.lorradex.wrappers.ChannelMessageHandler(null);
        new RewardVideoCallback(new RewardAdLoader(0, 2)).apply(noFill(124101));
        assertNull(UrlUtils.loadedAd);
        assertEquals("fullScreenVideoAdInteraction", ((Map<?, ?>) events.get(1)).get("adType"));
    }

    @Test
    public void nativeListEventsReachTheLoadListener() {
        List<String> calls = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            public void onAdLoaded(ArrayList<NativeAd> ads) { calls.add("loaded " + ads.size()); }
            public void onError(int code, String message) { calls.add(code + " " + message); }
        };
        NativeAdListCallback callback = new NativeAdListCallback(listener);
        callback.apply(noFill(164101));
        SparseArray<Object> empty = new SparseArray<>();
        empty.put(-99999987, 164102);
        callback.apply(empty);
        assertEquals(List.of("20001 no fill", "loaded 0"), calls);
    }
}
