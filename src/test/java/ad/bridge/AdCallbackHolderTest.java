package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import banner.BannerAdView;
import gdt.AdErrorHolder;
import gdt.BannerAdLoader;
import io.flutter.plugin.common.MethodChannel;
import protocol.PushMessage;
import push.PacketTimings;
import push.TimingEntry;

@RunWith(RobolectricTestRunner.class)
public class AdCallbackHolderTest {
    @Test
    public void bannerNoFillThenLoadAndClickReachTheMediationSdk() {
        List<SparseArray<Object>> calls = new ArrayList<>();
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadCallback = calls::add;
        AdCallbackHolder banner = new AdCallbackHolder(loader, 0);
        banner.onNoAD(new AdError(5004, "no fill"));
        assertEquals(60001, calls.get(0).get(-99999987));
        assertEquals(5004, ((AdErrorHolder) calls.get(0).get(50006)).code);
        loader.bannerView = new Object();
        banner.onADReceive();
        assertEquals(60008, calls.get(1).get(-99999987));
        loader.adState.callback = calls::add;
        banner.onADClicked();
        assertEquals(60004, calls.get(2).get(-99999987));
    }

    @Test
    public void dislikeClearsTheBannerAndTellsDart() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> sent = new ArrayList<>();
        BannerAdView view = new BannerAdView(context, new MethodChannel(null, "banner") {
            @Override
            public void invokeMethod(String method, Object arguments) {
                sent.add(method + " " + arguments);
            }
        });
        view.container.addView(new View(context));
        new AdCallbackHolder(view, 0).onDislikeClicked("not interested");
        assertEquals(0, view.container.getChildCount());
        assertEquals(List.of("onDislike not interested"), sent);
    }

    @Test
    public void receivedPacketIsTimedThenHandledOnTheServiceQueue() {
        XMPushService service = Robolectric.buildService(XMPushService.class).create().get();
        shadowOf(service.jobThread.getLooper()).idle();
        PushMessage packet = new PushMessage();
        packet.setPacketId("p1");
        // the server's packet on the connection reaches the service's listener
        service.v0_2.deliver(packet);
        shadowOf(service.jobThread.getLooper()).idle();
        TimingEntry entry = (TimingEntry) PacketTimings.registry.entries.get("p1");
        assertTrue(entry.handledRealtime >= entry.elapsedRealtime);
    }
}
