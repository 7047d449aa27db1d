package com.talvetra.mmdns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Debug host-to-IP overrides that the FDT debug DNS hands in through HostService. */
public final class MockDns {
    private static final Map<String, String> HOSTS = new ConcurrentHashMap<>();

    private MockDns() {
    }

    public static void addHost(String host, String ip) {
        HOSTS.put(host, ip);
    }

    /** The debug address set for the host, or null. */
    public static String ipFor(String host) {
        return host == null ? null : HOSTS.get(host);
    }
}
