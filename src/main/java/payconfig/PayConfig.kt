package payconfig

/** The Douyin pay settings from the cashier config (see PayTask2's parse for the keys and defaults). */
class PayConfig(
    @JvmField val explicitIntent: Boolean,
    @JvmField val disableBackPressed: Boolean,
    @JvmField val enableOptCall: String,
    @JvmField val tryContinuePay: Boolean,
    @JvmField val startActivityContinuePay: Boolean,
    @JvmField val enableNoResultRetry: Boolean,
    @JvmField val heartBeatInterval: String,
    @JvmField val heartBeatDuration: String,
    @JvmField val useVersionControl: Boolean,
    @JvmField val appLogRealTimeReport: Boolean,
    @JvmField val invokeOrder: String,
    @JvmField val enableInstallingCheck: Boolean,
    @JvmField val loadingStyleType: String,
    @JvmField val guideConfig: GuideOverlayConfig,
    @JvmField val sceneRules: UnexpectedPageConfig,
    @JvmField val enableVideoCapturePermissionDialog: Boolean?,
)
