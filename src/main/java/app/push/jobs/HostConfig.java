/*
 * Holds connection settings and picks the push host name. A non-null customHost always wins.
 * Otherwise BuildSettings.environment selects one of three built-in hosts, and any value other
 * than 2 or 3 gives the default host.
 */
package app.push.jobs;

import pushcore.BuildSettings;

public final class HostConfig implements Cloneable {
    public String host;
    public int port;
    public boolean secure;
    public String label;
    public static String customHost;

    public final static String getHost() {
        String host = customHost;
        if(host != null) {
            return host;
        }
        switch(BuildSettings.environment) {
            case 2: {
                return "sandbox.xmpush.xiaomi.com";
            }
            case 3: {
                return "10.38.162.35";
            }
            default: {
                return "app.chat.xiaomi.net";
            }
        }
    }
}
