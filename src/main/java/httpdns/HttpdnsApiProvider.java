/*
 * Exposes the shared SdkHttpdnsApi singleton as an interface constant.
 */
package httpdns;

public interface HttpdnsApiProvider {
    public static final SdkHttpdnsApi instance = SdkHttpdnsApi.INSTANCE;
}
