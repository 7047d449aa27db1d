package common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/** This process's name, and the package name once it has been looked up. */
object ProcessNames {
    @JvmField
    var packageName: String? = null

    @JvmStatic
    fun getProcessName(context: Context): String? {
        val name = Application.getProcessName()
        if (!name.isNullOrEmpty()) return name
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
