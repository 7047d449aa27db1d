package resolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obnelia.HostRegistry;

/** Per-endpoint table of the addresses registered for each host name. */
public final class HostResolver implements HostRegistry {
    private static final Map<String, HostResolver> INSTANCES = new ConcurrentHashMap<>();

    private final Map<String, List<String>> hosts = new ConcurrentHashMap<>();

    public static HostResolver getInstance(String endpoint) {
        return INSTANCES.computeIfAbsent(endpoint == null ? "" : endpoint, key -> new HostResolver());
    }

    @Override
    public void addHost(String ip, String hostname) {
        List<String> ips = hosts.computeIfAbsent(hostname, key -> new ArrayList<>());
        synchronized (ips) {
            if (!ips.contains(ip)) {
                ips.add(ip);
            }
        }
    }

    /** The registered addresses for the host, or null when none was registered. */
    public List<String> resolve(String hostname) {
        List<String> ips = hosts.get(hostname);
        if (ips == null) {
            return null;
        }
        synchronized (ips) {
            return new ArrayList<>(ips);
        }
    }
}
