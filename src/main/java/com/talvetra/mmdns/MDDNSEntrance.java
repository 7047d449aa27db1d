package com.talvetra.mmdns;

import android.net.Uri;

import com.talvetra.quanquan.sdk_setup.SDKConfig;

import java.util.List;

/** The app's HTTP-DNS entrance: the DNSManager of SDKConfig.Dns, serving its white-listed hosts. */
public final class MDDNSEntrance {
    private static MDDNSEntrance instance;

    private final DNSManager manager = DNSManager.getInstance(SDKConfig.Dns.APP_ID);

    private MDDNSEntrance() {
        manager.addWhiteHosts(SDKConfig.Dns.INSTANCE.getWHITE_HOST_LIST());
    }

    public static synchronized MDDNSEntrance getInstance() {
        if (instance == null) {
            instance = new MDDNSEntrance();
        }
        return instance;
    }

    public void addWhiteHostList(List<String> hosts) {
        manager.addWhiteHosts(hosts);
    }

    public String getUsableHost(String host) {
        String[] list = getUsableHostList(host, true);
        return list == null || list.length == 0 ? null : list[0];
    }

    /** A debug address that the FDT debugger set for the host comes before the HTTP-DNS answer. */
    public String[] getUsableHostList(String host, boolean flag) {
        String mock = MockDns.ipFor(host);
        if (mock != null) {
            return new String[] {mock};
        }
        return manager.getUsableHostList(host, flag);
    }

    /** Whether the URL's host (or the string itself, when it has no scheme) is served. */
    public boolean useDNS(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return MockDns.ipFor(host) != null || manager.useDNS(host != null ? host : url);
    }

    public void requestSucceedForDomain(String host, String ip) {
        manager.requestSucceedForDomain(host, ip);
    }

    public void requestFailedForDomain(String host, String ip) {
        manager.requestFailedForDomain(host, ip);
    }
}
