package dns;

/** Host resolution that the MK web container asks before loading a URL. */
public interface DnsResolver {
    String getUsableHost(String host);

    String[] getUsableHostList(String host, boolean flag);

    boolean useDNS(String url);

    /** A request to host through ip succeeded. */
    void requestSucceedForDomain(String host, String ip);

    /** A request to host through ip failed. */
    void requestFailedForDomain(String host, String ip);
}
