package com.lorradex.ad.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.SparseArray;

import com.lorradex.wrappers.ChannelMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.bridge.AdCallbackHub;
import ads.reward.RewardAdLoader;
import app.context.AppContext;
import app.init.bridge.EventBridge;
import app.util2.UrlUtils;
import io.flutter.plugin.common.EventChannel;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoCallbackTest {
    private final List<Object> events = new ArrayList<>();

    @Test
    public void loadedAdIsAnnouncedThenShownOnTheCurrentActivity() {
        EventBridge.eventSink = new EventChannel.EventSink() {
            public void success(Object event) { events.add(((Map<?, ?>) event).get("onAdMethod")); }
            public void error(String code, String message, Object details) {}
            public void endOfStream() {}
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.sContext = activity.getApplication();
        UrlUtils.activity = activity;
        UrlUtils.loadId = 3;
        List<Object> requests = new ArrayList<>();
        Function<SparseArray<Object>, Object> ad = call -> requests.add(call.get(0));
        SparseArray<Object> loaded = new SparseArray<>();
        loaded.put(-99999987, 132102);
        loaded.put(0, ad);
        new FullScreenVideoCallback(new RewardAdLoader(2, 2)).apply(loaded);
        assertEquals(List.of(), events);
        new FullScreenVideoCallback(new RewardAdLoader(3, 2)).apply(loaded);
        assertEquals(List.of("onReady"), events);
        ChannelMessageHandler shown = UrlUtils.loadedAd;
        assertNull(UrlUtils.displayAd);
        assertSame(AdCallbackHub.class, requests.get(0).getClass());
        assertSame(activity, requests.get(1));
        assertSame(shown, ((AdCallbackHub) shown.interactionListener).payload);
        // no fill: the loader reports the failure
        SparseArray<Object> noFill = new SparseArray<>();
        noFill.put(-99999987, 132101);
        noFill.put(0, 20001);
        noFill.put(1, "no fill");
        new FullScreenVideoCallback(new RewardAdLoader(3, 2)).apply(noFill);
        assertEquals(List.of("onReady", "onFail"), events);
    }
}
