package app.push.jobs;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

// The bound clients: channel id -> (package -> client)
public final class ClientRegistry {
    private static final ClientRegistry instance = new ClientRegistry();
    public final ConcurrentHashMap<String, HashMap<String, BoundItem>> state = new ConcurrentHashMap<>();

    public static ClientRegistry getInstance() {
        return instance;
    }

    public synchronized void add(BoundItem item) {
        HashMap<String, BoundItem> clients = state.get(item.chid);
        if (clients == null) {
            clients = new HashMap<>();
            state.put(item.chid, clients);
        }
        clients.put(item.packageName, item);
    }

    public synchronized void remove(BoundItem item) {
        HashMap<String, BoundItem> clients = state.get(item.chid);
        if (clients != null) {
            clients.remove(item.packageName);
            if (clients.isEmpty()) {
                state.remove(item.chid);
            }
        }
    }
}
