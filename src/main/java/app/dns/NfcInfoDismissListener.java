/*
 * When the picker dialog closes, copies the date picker's current selection into one of two text
 * views on the activity, then calls h().
 */
package app.dns;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dtf.face.nfc.ui.NfcInfoInputActivity;

import picker.DateWheelPicker;

import kotlin.text.StringsKt;

public final class NfcInfoDismissListener implements DialogInterface.OnDismissListener {
    public final NfcInfoInputActivity activity;
    public final boolean preferFirstView;

    public NfcInfoDismissListener(NfcInfoInputActivity nfcInfoInputActivity, boolean preferFirstView) {
        this.activity = nfcInfoInputActivity;
        this.preferFirstView = preferFirstView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // preferFirstView chooses the view from i(); otherwise the view from k() is used.
        TextView view = this.preferFirstView ? this.activity.i() : this.activity.k();
        DateWheelPicker father = this.activity.Z;
        // Nothing happens, not even h(), when either the picker or the chosen view is null.
        if (father != null && view != null) {
            // updateText refreshes selectedText from the current selection before it is read. A
            // blank selection leaves the view's text as it was, but h() still runs.
            father.updateText(father.selection);
            if (!StringsKt.isBlank(father.selectedText.toString())) {
                father = this.activity.Z;
                father.updateText(father.selection);
                view.setText(father.selectedText.toString());
            }

            this.activity.h();
        }
    }
}
