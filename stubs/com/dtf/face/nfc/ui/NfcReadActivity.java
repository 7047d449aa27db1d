// Stand-in for the DTF face-verification SDK (com.dtf.face): the NFC ID-card reading screen. Its members keep the SDK's short names.
package com.dtf.face.nfc.ui;

import android.app.Activity;
import android.content.Intent;
import android.nfc.Tag;
import android.view.View;

public class NfcReadActivity extends Activity {
    /** The reading status dialog. */
    public View a0;
    /** How the reading was started ("manual" or automatic). */
    public String f0 = "";
    /** The last tag found. */
    public Tag E0;
    /** Tags handed to the reader, in order. */
    public final java.util.List<Tag> readTags = new java.util.ArrayList<>();
    /** Times the retry prompt was shown. */
    public int retries;

    /** Ends the reading with a result code ("" for success). */
    public void h(String code) {
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }

    /** Shows the retry prompt. */
    public void n() {
        retries++;
    }

    /** Reads the card on the tag. */
    public static void i(NfcReadActivity activity, Tag tag) {
        activity.readTags.add(tag);
    }
}
