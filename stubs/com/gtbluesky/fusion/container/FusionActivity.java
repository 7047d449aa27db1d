// Stand-in for the fusion page container activity: a FusionFragmentActivity with the platform plugin of its page.
package com.gtbluesky.fusion.container;

import io.flutter.plugin.platform.PlatformPlugin;

public class FusionActivity extends FusionFragmentActivity {
    public PlatformPlugin platformPlugin = new PlatformPlugin(this);
}
