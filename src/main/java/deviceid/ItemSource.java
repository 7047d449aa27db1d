package deviceid;

import ad.bridge.DeviceInfoCallback;

// Reads the device id a vendor's system provider holds (Android Q and later)
public interface ItemSource {
    void loadDeviceIdFromProvider(DeviceInfoCallback callback);

    boolean isQOrLater();
}
