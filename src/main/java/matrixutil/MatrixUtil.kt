package matrixutil

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import org.json.JSONObject
import java.io.File

/** Helpers of the Matrix plugins: file text, runtime bitness, logs and device info for issues. */
object MatrixUtil {
    @JvmStatic
    fun readText(path: String): String = File(path).readText()

    @JvmStatic
    fun is64Bit(): Boolean = Process.is64Bit()

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Log.w(tag, if (args.isEmpty()) format else String.format(format, *args))
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Log.e(tag, if (args.isEmpty()) format else String.format(format, *args))
    }

    /** Adds the device and process fields that every issue carries. */
    @JvmStatic
    fun addDeviceInfo(json: JSONObject, application: Application?): JSONObject {
        json.put("machine", Build.MODEL)
        json.put("api", Build.VERSION.SDK_INT)
        json.put("cpu_app", Build.SUPPORTED_ABIS.firstOrNull() ?: "")
        json.put("process", application?.packageName ?: "")
        json.put("time", System.currentTimeMillis())
        return json
    }
}
