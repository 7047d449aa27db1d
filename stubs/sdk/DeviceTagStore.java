// Stand-in for the device-verification SDK: the device tag it stored, under its key.
package sdk;

public final class DeviceTagStore {
    public static String key = "device_tag";
    public static String deviceTag;

    private DeviceTagStore() {
    }
}
