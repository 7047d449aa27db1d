/*
 * An OkHttp Dns whose endpoint must be set before lookups, as HttpClientHolder does right after
 * construction.
 */
package net.jalvovia;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import resolver.HostResolver;

/** Resolves hosts through the resolver for the endpoint, falling back to the system lookup. */
public final class CustomDns implements Dns {

    public String endpoint;

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        // A null or empty list from the resolver falls through to InetAddress.getAllByName. A
        // string that getByName cannot parse or resolve throws UnknownHostException out of the
        // lookup.
        List<String> list = HostResolver.getInstance(endpoint).resolve(hostname);
        if (list != null && list.size() > 0) {
            List<InetAddress> ipList = new ArrayList<>();
            for (String ip : list) {
                ipList.add(InetAddress.getByName(ip));
            }
            return ipList;
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
