// Stand-in for the Kuaishou ad SDK's KsDrawAd: a loaded draw-feed ad and its view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    View getDrawView(Context context);
}
