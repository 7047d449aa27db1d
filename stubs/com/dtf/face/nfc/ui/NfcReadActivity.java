// Stand-in for the DTF face-verification SDK (com.dtf.face): the NFC ID-card reading screen. Its members keep the SDK's short names.
package com.dtf.face.nfc.ui;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;

import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.dtf.face.ui.overlay.CommAlertOverlay;
import com.talvetra.quanquan.R;

import java.util.Timer;

import app.dns.NfcReadAlertListener;
import app.dns.NfcReadBackListener;
import app.dns.NfcReadClickListener;
import app.dns.NfcTagListener;

public class NfcReadActivity extends Activity {
    /** The reading status dialog. */
    public NfcReadStatusDialog a0;
    /** How the reading was started ("manual" or automatic). */
    public String f0 = "";
    /** The last tag found. */
    public Tag E0;
    /** When the reading was last started, the read and back buttons, the alert overlay. */
    public long g0;
    public View x0;
    public View y0;
    public CommAlertOverlay w0;
    /** The reading's time limit in ms and its running timer. */
    public long A0 = 20000;
    public Timer v0;
    /** Tags handed to the reader, in order. */
    public final java.util.List<Tag> readTags = new java.util.ArrayList<>();
    /** Times the retry prompt was shown. */
    public int retries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_nfc_read);
        x0 = findViewById(R.id.dtf_nfc_read);
        x0.setOnClickListener(new NfcReadClickListener(this));
        y0 = findViewById(R.id.dtf_nfc_back);
        y0.setOnClickListener(new NfcReadBackListener(this));
    }

    /** Ends the reading with a result code ("" for success). */
    public void h(String code) {
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }

    /** Shows the retry prompt. */
    public void n() {
        retries++;
    }

    /** The status dialog. */
    public NfcReadStatusDialog l() {
        return a0 != null ? a0 : (NfcReadStatusDialog) findViewById(R.id.dtf_nfc_status);
    }

    /** The alert overlay, whose buttons close it. */
    public CommAlertOverlay m() {
        CommAlertOverlay overlay = findViewById(R.id.dtf_nfc_alert);
        overlay.setCommAlertOverlayListener(new NfcReadAlertListener(this));
        return overlay;
    }

    /** Waits for a card: the adapter hands each tag it finds to the screen. */
    public void k() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            adapter.enableReaderMode(this, new NfcTagListener(this), NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
        }
    }

    /** Reads the card on the tag. */
    public static void i(NfcReadActivity activity, Tag tag) {
        activity.readTags.add(tag);
    }
}
