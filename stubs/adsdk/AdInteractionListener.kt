// Stand-in for the union ad SDK's native-ad interaction listener: clicks and impressions of the
// views registered for an ad.
package adsdk

interface AdInteractionListener {
    fun onAdClicked()

    fun onAdCreativeClick()

    fun onAdShow()
}
