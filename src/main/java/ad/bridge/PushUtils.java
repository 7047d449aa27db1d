package ad.bridge;

import android.content.Intent;
import android.os.Bundle;

public final class PushUtils {
    // The intent and its extras, for log lines
    public static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        return intent + (extras == null ? "" : " " + extras);
    }
}
