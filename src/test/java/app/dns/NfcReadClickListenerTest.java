package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import com.dtf.face.nfc.ui.NfcReadActivity;
import com.talvetra.quanquan.R;
import facecore.FaceManager;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class NfcReadClickListenerTest {
    private NfcReadActivity activity;
    private NfcAdapter adapter;

    @Before
    public void setUp() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        activity = Robolectric.buildActivity(NfcReadActivity.class).create().get();
        adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void readButtonWaitsForTheCardAndReadsTheTagFound() {
        activity.x0.performClick();
        assertEquals(View.VISIBLE, activity.a0.getVisibility());
        assertEquals(0, activity.a0.status);
        assertTrue(activity.x0.isEnabled() && shadowOf(adapter).isInReaderMode());
        assertEquals(String.valueOf(config.AppConfigs.nfcReadTimes), FaceManager.getInstance().nfcReadCount);
        Tag tag = ShadowNfcAdapter.createMockTag();
        shadowOf(adapter).dispatchTagDiscovered(tag);
        assertEquals(Collections.singletonList(tag), activity.readTags);
        activity.v0.cancel();
    }

    @Test
    public void nfcOffShowsTheAlertUntilItIsClosed() {
        shadowOf(adapter).setEnabled(false);
        activity.x0.performClick();
        assertEquals(View.VISIBLE, activity.w0.getVisibility());
        assertEquals(activity.getString(R.string.dtf_open_nfc_and_retry), activity.w0.messageText);
        assertFalse(activity.x0.isEnabled() || activity.y0.isEnabled());
        activity.w0.listener.onConfirm();
        assertEquals(View.GONE, activity.w0.getVisibility());
        assertTrue(activity.x0.isEnabled() && activity.y0.isEnabled());
    }

    @Test
    public void aCardFoundEarlierIsReadAtOnceAndATimeoutOffersARetry() throws InterruptedException {
        Tag tag = ShadowNfcAdapter.createMockTag();
        activity.E0 = tag;
        activity.A0 = 0;
        activity.x0.performClick();
        assertEquals(Collections.singletonList(tag), activity.readTags);
        assertFalse(shadowOf(adapter).isInReaderMode());
        for (int i = 0; i < 250 && activity.retries == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.retries);
        assertEquals(View.INVISIBLE, activity.a0.getVisibility());
    }
}
