package managerlistener

import app.flow.ConfigManager
import app.listener.ObserverListener

/** Listener of the FEP config manager: changes, and (as an ObserverListener) keyed events and the manager's logs. */
interface ManagerListenerApi : ObserverListener {
    fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int)
}
