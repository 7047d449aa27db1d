/*
 * Tracks the click and then hands the back button over to the activity's own back handling.
 */
package app.dns;

import android.view.View;

import autotrack.BridgeConstants;

import com.dtf.face.nfc.ui.NfcReadActivity;
import com.talvetra.autotracker.android.sdk.MATInstrumented;

public final class NfcReadBackListener implements View.OnClickListener {
    public final NfcReadActivity activity;

    public NfcReadBackListener(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        // The click is recorded before onBackPressed runs.
        BridgeConstants.trackClick(view);
        this.activity.onBackPressed();
    }
}
