package drawfeed

import io.flutter.plugin.common.MethodChannel

/** A draw-feed ad platform view; its channel tells the Dart side what happened to the ad. */
class DrawFeedAdView(@JvmField val channel: MethodChannel?)
