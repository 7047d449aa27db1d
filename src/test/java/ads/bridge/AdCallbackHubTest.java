package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.AdLoader;
import app.worker3.SplashAdHolder;
import gdt.AdErrorHolder;
import gdt.PushApiSetup;

@RunWith(RobolectricTestRunner.class)
public class AdCallbackHubTest {
    private final List<Object> events = new ArrayList<>();

    @Test
    public void splashNoFillReachesTheMediationSdk() {
        AdLoader loader = new AdLoader();
        loader.callback = new AdLoader.Callback() {
            public void notifyAdFailed(int code, String message) { events.add(code); }
            public void notifyAdSuccess(Object ad, Object slotValues) { events.add(ad); }
        };
        SplashAdHolder holder = new SplashAdHolder(loader);
        holder.mGMAd = array -> events.add(array.get(-99999987) + ":" + array.get(8014));
        AdCallbackHub splash = new AdCallbackHub(holder, 6);
        splash.onNoAD(new AdError(5004, "no fill"));
        splash.onNoAD(new AdError(4004, "timeout"));
        splash.onADLoaded(0L);
        assertEquals(List.of(5004, "1017:4004", 80001), events);
    }

    @Test
    public void gdtNoAdIsForwardedWithItsError() {
        PushApiSetup setup = new PushApiSetup();
        List<SparseArray<Object>> calls = new ArrayList<>();
        setup.callback = array -> calls.add(array);
        new AdCallbackHub(setup, 0).onNoAD(new AdError(5004, "no fill"));
        assertEquals(60001, calls.get(0).get(-99999987));
        assertEquals(5004, ((AdErrorHolder) calls.get(0).get(50006)).code);
        assertTrue(new AdCallbackHub(1).getPreferences() != null);
    }

    @Test
    public void detachedWebViewIsRememberedUnderItsOwner() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.normelix.mk.business.base.ui.MKWebView owner = new com.normelix.mk.business.base.ui.MKWebView(context);
        com.normelix.mk.business.base.ui.MKWebView child = new com.normelix.mk.business.base.ui.MKWebView(context);
        FileStore store = FileStore.getInstance();
        store.payload.put("k", child);
        store.activity.put(owner, new ArrayList<>(List.of(child)));
        AdCallbackHub hub = new AdCallbackHub(0);
        assertEquals(child, hub.detachWebView("k"));
        assertEquals(List.of("k"), ((java.util.HashMap<?, ?>) hub.payload).get(owner));
        assertTrue(store.activity.isEmpty());
    }

    @Test
    public void refreshWithoutNetworkStopsTheSpinner() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        app.context.AppContext.sContext = context;
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        com.normelix.mk.business.ui.MKWebViewWrapper wrapper = new com.normelix.mk.business.ui.MKWebViewWrapper(context);
        wrapper.getBinding().swipeRefresh.setRefreshing(true);
        new AdCallbackHub(wrapper, 0).onRefresh();
        assertTrue(!wrapper.getBinding().swipeRefresh.isRefreshing());
    }
}
