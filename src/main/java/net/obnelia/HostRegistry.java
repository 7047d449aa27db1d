/*
 * Contract for recording an IP address against a host name.
 */
package net.obnelia;

public interface HostRegistry {
    void addHost(String ip, String hostname);
}
