package retry

import app.log.ErrorLogger
import java.io.File

/** Takes each heap dump record read back from the retry repository for [task]; [records] keeps what was handed on. */
class RetryCallback(@JvmField val task: Runnable) {
    @JvmField
    val records = ArrayList<Array<String?>>()

    fun invoke(hprofFile: File, keyFile: File, activity: String?, key: String?, failure: String?) {
        ErrorLogger.log("Matrix.LeakProcessor.NativeForkAnalyze", "Retry HPROF analyze record %s(%s) of %s, last failure: %s",
            activity, key, hprofFile.name, failure)
        records.add(arrayOf(hprofFile.path, keyFile.path, activity, key, failure))
    }
}
