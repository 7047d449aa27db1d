package app.udid

import android.content.SharedPreferences

/** Keeps the openudid in its own preferences. */
class OpenUdidStore(@JvmField val preferences: SharedPreferences) {
    fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
