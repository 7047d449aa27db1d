// Stand-in for the device-verification SDK: the device tag it stored and its key (none is stored here).
package sdk;

public final class DeviceTagStore {
    public static String key;
    public static String deviceTag;

    private DeviceTagStore() {
    }
}
