package loader

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import store.OpenUdidStore

/** A read through an [OpenUdidStore]; kind 18 reads the name of this process. */
class StoreTask(private val store: OpenUdidStore, private val kind: Int) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? = when (kind) {
        18 -> Application.getProcessName()
            ?: (store.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        else -> null
    }
}
