/*
 * Hides the read status dialog and, unless the run follows a cancel, acts on the error code. Code
 * -53001 calls h("") or finishes the activity depending on f0, and any other code calls n().
 */
package app.dns;

import android.view.View;

import com.dtf.face.nfc.ui.NfcReadActivity;

public final class NfcReadRunnable implements Runnable {
    public final NfcReadActivity activity;
    public final boolean fromCancel;
    public final int errorCode;

    public NfcReadRunnable(NfcReadActivity nfcReadActivity, boolean fromCancel, int errorCode) {
        this.activity = nfcReadActivity;
        this.fromCancel = fromCancel;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        NfcReadActivity nfcReadActivity = this.activity;
        View view = nfcReadActivity.a0;
        // Does nothing when the dialog is missing or not visible, so a second run after the dialog
        // is hidden is ignored.
        if (view != null && view.getVisibility() == 0) {
            nfcReadActivity.a0.setVisibility(4);
            if (!this.fromCancel) {
                int i = this.errorCode;
                if (i == -53001) {
                    String str = nfcReadActivity.f0;
                    // Only an f0 of exactly "manual" finishes the activity; f0 must not be null
                    // here.
                    if (!str.equals("manual")) {
                        nfcReadActivity.h("");
                        return;
                    } else {
                        nfcReadActivity.finish();
                        return;
                    }
                }
                nfcReadActivity.n();
            }
        }
    }
}
