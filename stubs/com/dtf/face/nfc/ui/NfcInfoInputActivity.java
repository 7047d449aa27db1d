// Stand-in for the DTF face-verification SDK (com.dtf.face): the screen where the card's number and dates are typed in. Its members keep the SDK's short names.
package com.dtf.face.nfc.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import picker.DateWheelPicker;

public class NfcInfoInputActivity extends Activity {
    /** The alert overlay. */
    public View g0;
    /** The date picker of the open dialog. */
    public DateWheelPicker Z;
    /** The start and end date fields. */
    public TextView startDate;
    public TextView endDate;
    /** Times the input was checked. */
    public int checks;

    public TextView i() {
        return startDate;
    }

    public TextView k() {
        return endDate;
    }

    /** Checks the input and enables the next step when complete. */
    public void h() {
        checks++;
    }
}
