package app.util

import android.content.Context
import java.io.File

/** Keeps built statistics reports on disk, one line each, until they are sent. */
object StatisticStore {
    @JvmStatic
    @Synchronized
    fun save(context: Context?, report: String, value: String?) {
        val dir = context?.filesDir ?: return
        File(dir, "statistic.log").appendText(report + (if (value.isNullOrEmpty()) "" else "&value=$value") + "\n")
    }
}
