/*
 * Adapts the DnsResolver interface to the MDDNSEntrance singleton: every method passes its
 * arguments through unchanged and returns the singleton's answer. It keeps no state and fetches
 * the singleton on each call, so separate instances behave the same.
 */
package com.talvetra.quanquan.mk;

import com.talvetra.mmdns.MDDNSEntrance;

import org.jetbrains.annotations.Nullable;

import dns.DnsResolver;

public final class MKDnsImpl implements DnsResolver {
    @Nullable
    @Override
    public String getUsableHost(@Nullable String host) {
        return MDDNSEntrance.getInstance().getUsableHost(host);
    }

    @Nullable
    @Override
    public String[] getUsableHostList(@Nullable String host, boolean flag) {
        return MDDNSEntrance.getInstance().getUsableHostList(host, flag);
    }

    @Override
    public boolean useDNS(@Nullable String url) {
        return MDDNSEntrance.getInstance().useDNS(url);
    }

    /**
     * Success and failure reports pass the host together with the IP that was tried for it.
     */
    @Override
    public void requestSucceedForDomain(String host, String ip) {
        MDDNSEntrance.getInstance().requestSucceedForDomain(host, ip);
    }

    @Override
    public void requestFailedForDomain(String host, String ip) {
        MDDNSEntrance.getInstance().requestFailedForDomain(host, ip);
    }
}
