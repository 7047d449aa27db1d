package device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdFetcherTest {
    @Test
    public void deviceWithoutWidevineGivesAnEmptyIdWithinTheTimeout() {
        long start = System.nanoTime();
        // the test device has no DRM scheme: the reader fails on its worker thread
        assertEquals("", DeviceIdFetcher.fetchDeviceId());
        assertEquals("", DeviceIdFetcher.fetchDeviceId());
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
    }
}
