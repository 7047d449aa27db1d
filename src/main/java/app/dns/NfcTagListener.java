/*
 * Receives tags from NFC reader mode. Every tag is stored in E0, but it is read straight away only
 * while the status dialog is visible; otherwise it waits for the read button.
 */
package app.dns;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import com.dtf.face.nfc.ui.NfcReadActivity;

public final class NfcTagListener implements NfcAdapter.ReaderCallback {
    public final NfcReadActivity activity;

    public NfcTagListener(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        NfcReadActivity nfcReadActivity = this.activity;
        nfcReadActivity.E0 = tag;
        View view = nfcReadActivity.a0;
        if (view != null && view.getVisibility() == 0) {
            NfcReadActivity.i(nfcReadActivity, tag);
        }
    }
}
