package service

/** What the host app tells the analytics SDK about the app, the device and the user. */
interface DeviceInfoProvider {
    fun getAppVersion(): String
    fun getAppBuildVersion(): String
    fun getDeviceId(): String
    fun getUserId(): String
    fun getGuestId(): String
    fun getOAID(): String
    fun getAbTestId(): String
    fun getIp(): String
    fun getLat(): String
    fun getLng(): String
    fun getDeviceBranch(): String?
    fun getDeviceModel(): String?
    fun getPlatformVersion(): String
}
