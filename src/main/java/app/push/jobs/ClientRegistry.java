package app.push.jobs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

// The bound clients: channel id -> (account without its resource -> client)
public final class ClientRegistry {
    private static final ClientRegistry instance = new ClientRegistry();
    public final ConcurrentHashMap<String, HashMap<String, ClientLoginInfo>> state = new ConcurrentHashMap<>();
    // Idle checkers run whenever a client is added
    public final ArrayList<ClientIdleChecker> extra = new ArrayList<>();

    public static ClientRegistry getInstance() {
        return instance;
    }

    // "user@host/resource" -> "user@host"
    public static String stripSuffix(String account) {
        if (account == null) {
            return null;
        }
        int slash = account.indexOf('/');
        return slash >= 0 ? account.substring(0, slash) : account;
    }

    // The clients bound on a channel
    public synchronized Collection<ClientLoginInfo> getItemsByKey(String channelId) {
        HashMap<String, ClientLoginInfo> clients = state.get(channelId);
        return clients == null ? new ArrayList<>() : new ArrayList<>(clients.values());
    }

    public synchronized ClientLoginInfo getItem(String channelId, String account) {
        HashMap<String, ClientLoginInfo> clients = state.get(channelId);
        return clients == null ? null : clients.get(stripSuffix(account));
    }

    public synchronized void removeItem(String channelId, String account) {
        ClientLoginInfo client = getItem(channelId, account);
        if (client != null) {
            remove(client);
        }
    }

    public synchronized void remove(ClientLoginInfo client) {
        HashMap<String, ClientLoginInfo> clients = state.get(client.channelId);
        if (clients != null) {
            clients.remove(stripSuffix(client.account));
            if (clients.isEmpty()) {
                state.remove(client.channelId);
            }
        }
    }
}
