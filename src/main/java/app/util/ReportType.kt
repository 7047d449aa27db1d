package app.util

import android.content.Context
import android.util.Base64

/** The stat services' bookkeeping: reports waiting per service, subscribed services, and how param values are encoded. */
object ReportType {
    private const val PREFS = "stat_services"

    @JvmField
    val defaultFlag = Base64.NO_WRAP or Base64.URL_SAFE

    @JvmStatic
    fun report(context: Context, serviceName: String?, extra: String?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("report_$serviceName", extra).apply()
    }

    @JvmStatic
    fun markSubscribed(context: Context?, serviceName: String?) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean("sub_$serviceName", true)?.apply()
    }

    @JvmStatic
    fun encode(value: String?, flag: Int): String? =
        value?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), flag) }
}
