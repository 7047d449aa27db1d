package app.route

import com.gtbluesky.fusion.navigator.FusionRouteDelegate

/** The app's name for the page-stack route delegate that opens the pages Dart pushes. */
typealias RouteNavigator = FusionRouteDelegate
