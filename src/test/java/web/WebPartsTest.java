package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import com.normelix.mk.business.service.MKPrepareService;
import com.normelix.mk.core.utils.globalevent.MKEventManager;
import com.talvetra.autotracker.android.sdk.helper.CryptoHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import view.region.RectArea;
import view.region.SegmentPoints;

@RunWith(RobolectricTestRunner.class)
public class WebPartsTest {
    @Test
    public void theMkSetupStartsThePrepareServiceWhichStartsItselfAgainAfterPreparingAndThenStops() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new com.talvetra.quanquan.platform.AppApiImpl(app).initAPP();
        Intent first;
        do {
            first = shadowOf(app).getNextStartedService();
        } while (!MKPrepareService.class.getName().equals(first.getComponent().getClassName()));
        ServiceController<MKPrepareService> controller = Robolectric.buildService(MKPrepareService.class, first).create();
        MKPrepareService service = controller.get();
        controller.startCommand(0, 1);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(service).getNextStartedService();
        }
        assertEquals(MKPrepareService.class.getName(), next.getComponent().getClassName());
        controller.withIntent(next).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void globalEventCrossesAParcelAndJoinsItsDestinations() {
        MKEventManager.Event event = new MKEventManager.Event("pay_done");
        event.destinationEvents = new String[]{"a", "b"};
        event.localEvent = "src";
        Map<String, Object> message = new HashMap<>();
        message.put("ok", 1);
        event.eventMessage = message;
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MKEventManager.Event back = MKEventManager.Event.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("{\"event_name\":\"pay_done\",\"dst_l_evn\":\"a|b\",\"l_evn\":\"src\",\"event_msg\":{\"ok\":1}}", back.toString());
    }

    @Test
    public void anInterceptedFormPostIsReplayedAsALoadOfItsBaseWithTheFieldsAsQuery() {
        app.webview2.LocationInterceptResponse response = new app.webview2.LocationInterceptResponse();
        response.baseUrl = "https://a.example/pay";
        assertEquals("https://a.example/pay", response.getLocationUrl());
        response.postData = "a=1&b=2".getBytes();
        assertEquals("https://a.example/pay?a=1&b=2", response.getLocationUrl());
        response.baseUrl = "https://a.example/pay?x=0";
        assertEquals("https://a.example/pay?x=0&a=1&b=2", response.getLocationUrl());
    }

    @Test
    public void trackerKeyDecodesAndEncryptsOneRsaBlock() throws Exception {
        assertEquals(64, CryptoHelper.rsaEncrypt("key".getBytes()).length);
    }

    @Test
    public void regionsReadTheirGeometryFromTheMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("left", 1.0);
        map.put("top", 2);
        map.put("right", 30);
        map.put("bottom", 40.7);
        assertEquals(new android.graphics.Rect(1, 2, 30, 40), new RectArea(map).rect);
        Map<String, Object> start = new HashMap<>();
        start.put("x", 5);
        start.put("y", 6);
        map.put("start", start);
        SegmentPoints segment = new SegmentPoints(map);
        assertEquals(new android.graphics.Point(5, 6), segment.startPoint);
        assertNull(segment.endPoint);
    }
}
