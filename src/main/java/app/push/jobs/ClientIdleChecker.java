/*
 * Calls u on the push service, then counts the channel entries in the client registry under the
 * registry's monitor. When that count is zero, it hands j a DisconnectJob with reason 12.
 */
package app.push.jobs;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentHashMap;

public final class ClientIdleChecker {
    public final XMPushService service;

    public ClientIdleChecker(XMPushService service) {
        this.service = service;
    }

    public final void checkIdle() {
        XMPushService pushService = this.service;
        pushService.u();
        ClientRegistry registry = ClientRegistry.getInstance();
        int size;
        synchronized(registry) {
            size = ((ConcurrentHashMap)registry.state).size();
        }
        if(size <= 0) {
            pushService.j(new DisconnectJob(pushService, 12));
        }
    }
}
