package wakeup

import android.content.Context
import android.content.Intent
import android.util.Log
import com.xiaomi.push.service.XMPushService

object WakeupHandler {
    /** A wake-up intent starts the push service with the same action and extras. */
    @JvmStatic
    fun handle(context: Context, intent: Intent) {
        try {
            context.startService(Intent(context, XMPushService::class.java).setAction(intent.action).putExtras(intent))
        } catch (e: Exception) {
            Log.w("WakeupHandler", "cannot wake the push service", e)
        }
    }
}
