package ad.bridge;

/**
 * Host side of the iOS push Pigeon API (SDKCosmosIOSPushApi). On Android every call answers
 * without doing anything, so the handlers read nothing from it.
 */
public class DeviceInfoCallback {
}
