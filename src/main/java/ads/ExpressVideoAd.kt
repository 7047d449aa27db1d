package ads

/** An express (template) video ad and the mediation callback its video events go to. */
class ExpressVideoAd(@JvmField val callback: AdCallback?)
