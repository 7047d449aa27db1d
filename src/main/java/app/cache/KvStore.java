package app.cache;

import android.content.SharedPreferences;

/** Key-value store over shared preferences. */
public interface KvStore {
    SharedPreferences getPreferences();
}
