package storage

import android.content.Context

/** Small values kept in the app's preferences; a null file means the default "sdk_store". */
object AppContextHolder {
    @JvmStatic
    fun getString(context: Context, file: String?, key: String?, defaultValue: String?): String? =
        context.getSharedPreferences(file ?: "sdk_store", Context.MODE_PRIVATE).getString(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, file: String?, key: String?, value: String?) {
        context.getSharedPreferences(file ?: "sdk_store", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
