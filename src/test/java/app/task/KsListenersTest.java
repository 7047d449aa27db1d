package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KsListenersTest {
    private final List<Object> results = new ArrayList<>();

    private AdLoader loader() {
        AdLoader loader = new AdLoader();
        loader.callback = new AdLoader.Callback() {
            public void notifyAdFailed(int code, String message) { results.add(code); }
            public void notifyAdSuccess(Object ad, Object slotValues) { results.add(ad); }
        };
        return loader;
    }

    @Test
    public void loadListenersReportNoFillAndEmptyLoads() {
        AdLoader loader = loader();
        new BannerLoadListener(loader).onError(40003, "no fill");
        new BannerLoadListener(loader).onBannerAdLoad(null);
        NativeLoadListener nativeListener = new NativeLoadListener(loader);
        nativeListener.onNativeAdLoad(new ArrayList<>());
        KsNativeAd ad = new KsNativeAd() {};
        nativeListener.onNativeAdLoad(Arrays.asList(null, ad));
        assertEquals(Arrays.asList(40003, 80001, 80001), results.subList(0, 3));
        assertSame(ad, ((NativeAdBridge) results.get(3)).nativeAd);
    }

    @Test
    public void feedListenerReportsAnEmptyLoad() {
        new FeedLoadListener(loader()).onFeedAdLoad(new ArrayList<>());
        assertEquals(Arrays.asList(80001), results);
    }

    @Test
    public void bannerEventsReachTheMediationAd() {
        BannerAdBridge bridge = new BannerAdBridge(loader(), null, null, null);
        List<Object> codes = new ArrayList<>();
        bridge.mGMAd = array -> codes.add(((SparseArray<?>) array).get(-99999987));
        BannerInteractionListener listener = new BannerInteractionListener(bridge);
        listener.onAdClicked();
        listener.onAdShow();
        listener.onAdClose();
        assertEquals(Arrays.asList(1009, 1008, 1014), codes);
    }

    @Test
    public void feedRenderKeepsTheFeedView() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        FeedAdPresenter presenter = new FeedAdPresenter(context, c -> view);
        new FeedRenderCallback(presenter).onAdRenderFailed(40004, "render");
        assertEquals(40004, presenter.errorCode);
        new FeedRenderCallback(presenter).onAdRenderSuccess(null);
        assertSame(view, presenter.feedView);
        assertTrue(presenter.rendered);
    }
}
