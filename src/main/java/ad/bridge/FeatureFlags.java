package ad.bridge;

// A vendor's source of the device's OAID
public interface FeatureFlags {
    boolean isOaidSupported();

    String getOaid();
}
