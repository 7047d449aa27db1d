/*
 * Hides the activity's g0 view when the alert overlay is either cancelled or confirmed; both
 * buttons have the same effect.
 */
package app.dns;

import com.dtf.face.nfc.ui.NfcInfoInputActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;

public final class NfcInfoAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcInfoInputActivity activity;

    public NfcInfoAlertListener(NfcInfoInputActivity nfcInfoInputActivity) {
        this.activity = nfcInfoInputActivity;
    }

    @Override
    public final void onCancel() {
        // 4 is View.INVISIBLE, so g0 is hidden but keeps its layout space.
        this.activity.g0.setVisibility(4);
    }

    @Override
    public final void onConfirm() {
        this.activity.g0.setVisibility(4);
    }
}
