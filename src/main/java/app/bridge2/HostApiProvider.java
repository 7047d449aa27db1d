/*
 * Gives implementing classes the HostApi and HostApiImpl singletons as constants.
 */
package app.bridge2;

public interface HostApiProvider {
    public final static HostApi hostApi = HostApi.instance;
    public final static HostApiImpl hostApiAccessor = HostApiImpl.instance;
}
