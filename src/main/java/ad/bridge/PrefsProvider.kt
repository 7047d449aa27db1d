package ad.bridge

import android.content.Context
import android.content.SharedPreferences

/** The push report preferences, such as the last upload times. */
class PrefsProvider private constructor(private val prefs: SharedPreferences) {

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        @Volatile private var instance: PrefsProvider? = null

        @JvmStatic
        fun getInstance(context: Context?): PrefsProvider =
            instance ?: synchronized(this) {
                instance ?: PrefsProvider(context!!.applicationContext.getSharedPreferences("push_report", Context.MODE_PRIVATE)).also { instance = it }
            }
    }
}
