package pushmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Reads the push message that an intent of the push service carries. */
public class MessageParser {
    public static MessageParser instance;
    public Context context;

    /** The message's fields (the intent's extras), or null when the intent carries none. */
    public Bundle parse(Intent intent) {
        return intent.getExtras();
    }
}
