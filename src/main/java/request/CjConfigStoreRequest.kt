package request

/** What the cashier config service is asked for: the config of an app and merchant in a scene. */
class CjConfigStoreRequest(val appId: String?, val merchantId: String?, var scene: String?)
