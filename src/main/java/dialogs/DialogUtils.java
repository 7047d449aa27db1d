package dialogs;

import android.app.Dialog;

// Closes a face-verification page's dialog when it is showing
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void dismissDialog(int kind, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
