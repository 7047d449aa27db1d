package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.bridge.AppContextHolder;
import ad.bridge.NetworkInfoWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTaskTest {
    @Test
    public void tasksReportTheNetworkAndTheDrmFailure() {
        AppContextHolder.appContext = null;
        assertNull(new DeviceInfoTask(3).call());
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        NetworkInfoWrapper network = (NetworkInfoWrapper) new DeviceInfoTask(3).call();
        assertTrue(network.info.isConnected());
        // no DRM scheme on the test device: the Widevine task reports the error marker
        assertEquals(DeviceInfo2.errorMarker, new DeviceInfoTask(0).call());
        assertEquals(DeviceInfo2.errorMarker, DeviceInfo2.getDrmProperty());
        // the native id is computed once and then served from the cache
        String id = CoreUtils.getNativeId();
        CoreUtils.cachedId = "cached";
        assertEquals("cached", CoreUtils.getNativeId());
        assertEquals("", id);
    }
}
