/*
 * Callback that receives loaded element events from EventConfigManager's cache.
 */
package app.tracking;

import events.ElementEvent;

import java.util.List;

public interface ListCallback {
    void onEventsLoaded(List<ElementEvent> list);
}
