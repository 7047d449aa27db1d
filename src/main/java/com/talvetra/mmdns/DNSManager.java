package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP-DNS state of one app id: the hosts it serves, the addresses known for each (best first)
 * and the addresses that requests reported as failed.
 */
public final class DNSManager {
    private static final Map<String, DNSManager> INSTANCES = new HashMap<>();

    private final Set<String> whiteHosts = new HashSet<>();
    private final Map<String, List<String>> addresses = new HashMap<>();
    private final Set<String> failed = new HashSet<>();

    private DNSManager() {
    }

    public static synchronized DNSManager getInstance(String appId) {
        DNSManager manager = INSTANCES.get(appId);
        if (manager == null) {
            manager = new DNSManager();
            INSTANCES.put(appId, manager);
        }
        return manager;
    }

    public synchronized void addWhiteHosts(Collection<String> hosts) {
        whiteHosts.addAll(hosts);
    }

    public synchronized boolean useDNS(String host) {
        return host != null && whiteHosts.contains(host);
    }

    /** A request through ip succeeded: ip becomes the first choice for host. */
    public synchronized void requestSucceedForDomain(String host, String ip) {
        List<String> list = listOf(host);
        list.remove(ip);
        list.add(0, ip);
        failed.remove(host + "/" + ip);
    }

    /** A request through ip failed: ip is no longer offered for host until it succeeds again. */
    public synchronized void requestFailedForDomain(String host, String ip) {
        List<String> list = listOf(host);
        list.remove(ip);
        list.add(ip);
        failed.add(host + "/" + ip);
    }

    /**
     * The usable addresses of a served host, best first; null for a host it does not serve. With
     * resolve set, a host with no usable address is looked up once more.
     */
    public String[] getUsableHostList(String host, boolean resolve) {
        if (!useDNS(host)) {
            return null;
        }
        String[] usable = usable(host);
        if (usable.length > 0 || !resolve) {
            return usable;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                synchronized (this) {
                    List<String> list = listOf(host);
                    if (!list.contains(address.getHostAddress())) {
                        list.add(address.getHostAddress());
                    }
                }
            }
        } catch (UnknownHostException e) {
            return usable;
        }
        return usable(host);
    }

    private synchronized String[] usable(String host) {
        List<String> result = new ArrayList<>();
        for (String ip : listOf(host)) {
            if (!failed.contains(host + "/" + ip)) {
                result.add(ip);
            }
        }
        return result.toArray(new String[0]);
    }

    private List<String> listOf(String host) {
        List<String> list = addresses.get(host);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(host, list);
        }
        return list;
    }
}
