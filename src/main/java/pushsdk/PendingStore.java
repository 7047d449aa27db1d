package pushsdk;

import java.util.HashMap;

// Values the push client keeps in memory until they can be sent, by key
public final class PendingStore {
    private static final PendingStore INSTANCE = new PendingStore();
    private final HashMap<String, Object> values = new HashMap<>();

    public static PendingStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized Object remove(String key) {
        return values.remove(key);
    }
}
