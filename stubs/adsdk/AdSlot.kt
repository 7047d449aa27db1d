// Stand-in for the union ad SDK's ad request: the slot id, count and sizes the app asks for.
package adsdk

import adconfig.AdConfig

class AdSlot {
    var adId: String? = null
    var adCount = 1
    var isSupportDeepLink = true
    var isExpressAd = false
    var imgAcceptedWidth = 0
    var imgAcceptedHeight = 0
    var expressViewAcceptedWidth = 0f
    var expressViewAcceptedHeight = 0f
    var extraInfo: String? = null
    var userID: String? = null
    var orientation = 0
    var isAutoPlay = false
    var extraOpt: Any? = null
    var concurrent = 0
    var extraSettings: Any? = null
    var rewardName: String? = null
    var speechSettings: Any? = null
    var spKey: String? = null
    var loadSequence = 0
    var callbacks: Any? = null
    var extMap: Map<String, Any?>? = null
    var targetAdType = AdSlotType.UNKNOWN
    var extData: String? = null
    var extraType = 0
    var localExtra: AdConfig? = null
}
