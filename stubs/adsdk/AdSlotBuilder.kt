// Stand-in for the union ad SDK's ad request builder.
package adsdk

class AdSlotBuilder {
    var codeId: String? = null
    var supportDeepLink = true
    var width = 0
    var height = 0
    private var adType = 0

    fun setAdType(type: Int) {
        adType = type
    }

    fun build(): AdSlot = AdSlot().also {
        it.adId = codeId
        it.isSupportDeepLink = supportDeepLink
        it.imgAcceptedWidth = width
        it.imgAcceptedHeight = height
        it.targetAdType = if (adType == 1) AdSlotType.FEED else AdSlotType.UNKNOWN
    }
}
