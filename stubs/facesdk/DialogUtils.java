// Stand-in for the DTF face-verification SDK's dialog texts.
package facesdk;

import android.content.Context;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** The text of a dialog: no UI config overrides texts by key here, so the string resource answers. */
    public static String resolveString(Context context, int stringRes, String key) {
        return context.getString(stringRes);
    }
}
