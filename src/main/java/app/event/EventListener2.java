/*
 * Callback that receives one MKEventManager.Event; EventBus keeps lists of these per event name.
 */
package app.event;

import com.normelix.mk.core.utils.globalevent.MKEventManager;

public interface EventListener2 {
    void onEvent(MKEventManager.Event event);
}
