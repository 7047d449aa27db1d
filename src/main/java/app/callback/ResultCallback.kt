package app.callback

import app.task.TaskRunnable
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler

/**
 * Hands a task's result on to whoever asked for it. Kind 9: the FDT login (TaskRunnable kind 1)
 * answers the page's callback with its code (0 token sent, 1 sending failed, 2 whitelist check
 * failed, 3 parameter error) and message; a login that succeeded (code 0) then runs [onLoggedIn].
 */
class ResultCallback @JvmOverloads constructor(private val owner: Any, val kind: Int, private val onLoggedIn: (() -> Unit)? = null) {
    fun onLoginResult(code: Int, message: String) {
        val task = owner as TaskRunnable
        (task.argument as JsBridgeCommandHandler).insertCallback(task.target as String?, null, message, code.toString())
        if (code == 0) onLoggedIn?.invoke()
    }
}
