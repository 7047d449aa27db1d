// Stand-in for the union ad SDK's ad slot types.
package adsdk

enum class AdSlotType { UNKNOWN, SPLASH, FEED, BANNER, INTERSTITIAL, REWARD_VIDEO, FULL_VIDEO }
