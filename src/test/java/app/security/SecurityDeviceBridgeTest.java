package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.zoloz.toyger.SgomInfoManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityDeviceBridgeTest {
    @Test
    public void missingSecuritySdkIsReportedOnceAndDispatchIsANoOp() {
        SgomInfoManager.sReportCrash = null;
        // without a report hook the missing SDK must not crash the setup
        SecurityDeviceBridge.initialize(RuntimeEnvironment.getApplication(), true);
        assertTrue(SecurityDeviceBridge.initialized);
        assertEquals("0", SecurityDeviceBridge.initState);
        assertNull(SecurityDeviceBridge.deviceInstance);

        List<String> reports = new ArrayList<>();
        SgomInfoManager.sReportCrash = (module, event, error) -> reports.add(event);
        SecurityDeviceBridge.initialized = false;
        SecurityDeviceBridge.initialize(RuntimeEnvironment.getApplication(), false);
        SecurityDeviceBridge.dispatch(1, "x");
        assertEquals("[initError]", reports.toString());
    }
}
