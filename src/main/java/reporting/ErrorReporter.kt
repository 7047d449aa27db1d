package reporting

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.webkit.WebView
import org.json.JSONObject

/** Reports an error the MWC engine or the analytics SDK caught and went on from, and their log lines. */
object ErrorReporter {
    /** The address a web view shows; null for any other view. */
    @JvmStatic
    fun getWebUrl(view: View?): String? = (view as? WebView)?.url

    @JvmStatic
    fun report(error: Throwable) {
        Log.e("MWCEngine", "caught", error)
    }

    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String, error: Throwable?) = log(tag, message, error)

    @JvmStatic
    fun printError(error: Throwable) = report(error)

    @JvmStatic
    fun error(tag: String, error: Throwable) {
        Log.e(tag, "caught", error)
    }

    /** The active network's type name, such as "WIFI" or "MOBILE"; "NONE" without one. */
    @JvmStatic
    fun getNetworkType(context: Context): String =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.typeName ?: "NONE"

    /** The request form of a JSON object: each top-level key with its value as text. */
    @JvmStatic
    fun buildParams(json: JSONObject): HashMap<String, String> {
        val params = HashMap<String, String>()
        json.keys().forEach { key -> params[key] = json.opt(key).toString() }
        return params
    }
}
