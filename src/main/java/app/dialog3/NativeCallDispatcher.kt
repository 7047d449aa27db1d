package app.dialog3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.normelix.mk.business.ui.NormalWebViewActivity
import org.json.JSONObject

/**
 * Opens a URL that a web page asked to show natively (`_mk_target`). Target 1 is a new plain web
 * page; other targets are not handled.
 */
object NativeCallDispatcher {
    @JvmStatic
    fun dispatch(context: Context, view: View?, target: Int, url: String, params: JSONObject?, callback: Any?) {
        if (target != 1) return
        val intent = Intent(context, NormalWebViewActivity::class.java).setData(Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
