package app.dns;

import com.dtf.face.nfc.ui.NfcReadActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;

/** Either button of the NFC screen's alert closes it and gives the read and back buttons back. */
public final class NfcReadAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcReadActivity activity;

    public NfcReadAlertListener(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    @Override
    public void onCancel() {
        close();
    }

    @Override
    public void onConfirm() {
        close();
    }

    private void close() {
        activity.w0.setVisibility(8);
        activity.x0.setEnabled(true);
        activity.y0.setEnabled(true);
    }
}
