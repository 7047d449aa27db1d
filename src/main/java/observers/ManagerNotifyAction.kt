/*
 * Delivers one manager change to a single broadcast listener; that listener must be an
 * SdkListener, otherwise the cast throws.
 */
package observers

import app.flow.ConfigManager
import kotlin.jvm.internal.Lambda
import managerlistener.ManagerListenerApi
import sdklistener.SdkListener

class ManagerNotifyAction(
    val manager: ConfigManager,
    val force: Boolean,
    val type: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(listener: Any?) {
        val observer: ManagerListenerApi = listener as SdkListener
        observer.onManagerChanged(manager, force, type)
    }
}
