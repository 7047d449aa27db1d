// Stand-in for the Fusion library's route delegate: the host app opens the pages that Dart pushes.
package com.gtbluesky.fusion.navigator;

import java.util.Map;

public interface FusionRouteDelegate {
    void pushNativeRoute(String name, Map<String, Object> args);

    void pushFlutterRoute(String name, Map<String, Object> args);
}
