package jobs;

import java.util.concurrent.ConcurrentHashMap;

import protocol.ConfigMessage;

/** The online config the server pushed last; an older version never replaces a newer one. */
public final class ProtocolHandler {
    public static final ProtocolHandler instance = new ProtocolHandler();
    public int version = -1;
    public final ConcurrentHashMap<Integer, String> values = new ConcurrentHashMap<>();

    public synchronized void updateConfig(ConfigMessage config) {
        if (config == null || config.version < version) {
            return;
        }
        version = config.version;
        values.putAll(config.items);
    }
}
