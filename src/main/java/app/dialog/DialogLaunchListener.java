/*
 * Click handler for the dialog buttons that send the user back to the app's launch screen through
 * DialogUtils.launchApp.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogLaunchListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    public DialogLaunchListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The 0 case and every other mode make the same call, so the mode value does not change
        // what a click does.
        switch (mode) {
            case 0:
                DialogUtils.launchApp(activity);
                break;

            default:
                DialogUtils.launchApp(activity);
                break;
        }
    }
}
