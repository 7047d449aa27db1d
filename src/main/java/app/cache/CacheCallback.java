package app.cache;

import android.content.SharedPreferences;

// Gives the preferences a cache keeps its entries in
public interface CacheCallback {
    SharedPreferences getPreferences();
}
