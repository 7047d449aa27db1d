package com.normelix.mk.fdt.globalevent;

import com.normelix.mk.core.utils.globalevent.MKEventManager;

/** FDT's global events: the same event as the MK global event manager sends. */
public final class FDTEventManager {
    public static class Event extends MKEventManager.Event {
        public Event(String eventName) {
            this.eventName = eventName;
        }
    }
}
