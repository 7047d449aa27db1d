// Stand-in for the DTF face-verification SDK (com.dtf.face): the card reading status panel of the NFC screen.
package com.dtf.face.nfc.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NfcReadStatusDialog extends FrameLayout {
    /** The status shown (0: waiting for the card). */
    public int status = -1;

    public NfcReadStatusDialog(Context context) {
        super(context);
    }

    public NfcReadStatusDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogStatus(int status) {
        this.status = status;
    }
}
