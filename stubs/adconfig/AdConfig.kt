// Stand-in for the union ad SDK's mediation options of a request (shake, sound, custom data).
package adconfig

class AdConfig {
    var shakeEnabled = false
    var muted = false
    var volume = 0f
    var extraObjects: Map<String, Any>? = null
    var useSurfaceView = false
    var scenarioId: String? = null
    var rewardAmount = 0
    var customData: String? = null
    var shakeViewWidth = 0f
    var shakeViewHeight = 0f
}
