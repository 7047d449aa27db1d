package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.elnedor.OcrPreviewListener;
import com.dtf.face.nfc.ui.NfcReadActivity;
import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;
import ocrui.OcrController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcCallbacksTest {
    private static String resultCode(NfcReadActivity activity) {
        return shadowOf(activity).getResultIntent().getStringExtra("code");
    }

    @Test
    public void verifyResultsEndTheReadingOnceAndKeepTheirCodes() {
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).create().get();
        NfcVerifyCallback callback = new NfcVerifyCallback(activity, "t1", System.currentTimeMillis());
        callback.onError("Z5120", "card moved");
        assertTrue(activity.isFinishing());
        assertEquals("Z5120", resultCode(activity));
        // a later result for the same token is ignored
        callback.onServerError("500", "late");
        assertEquals("Z5120", resultCode(activity));

        NfcReadActivity second = Robolectric.buildActivity(NfcReadActivity.class).create().get();
        new NfcVerifyCallback(second, "t2", 0L).onValidateFail("DOC_MISMATCH", "no", "v1");
        assertEquals("VerifyError|DOC_MISMATCH", resultCode(second));
    }

    @Test
    public void readFailureRetriesUnlessTheCardWasLost() {
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).create().get();
        activity.a0 = new NfcReadStatusDialog(activity);
        new NfcReadRunnable(activity, false, -1).run();
        assertEquals(1, activity.retries);
        assertEquals(View.INVISIBLE, activity.a0.getVisibility());
        // hidden dialog: nothing more happens
        new NfcReadRunnable(activity, false, -53001).run();
        assertEquals(1, activity.retries);
        activity.a0.setVisibility(View.VISIBLE);
        new NfcReadRunnable(activity, false, -53001).run();
        assertEquals("", resultCode(activity));

        OcrPreviewListener ocr = new OcrPreviewListener();
        OcrController controller = new OcrController();
        ocr.ocrController = controller;
        ocr.onError(new IllegalStateException("camera"));
        assertEquals("Z1020", controller.lastError);
    }
}
