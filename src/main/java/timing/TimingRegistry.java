package timing;

import java.util.concurrent.ConcurrentHashMap;

// Timing entries by packet key
public final class TimingRegistry {
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
}
