// Stand-in for the rifle crash/APM SDK: the page-name provider the app hands to it.
package com.mm.rifle;

import android.app.Activity;

public abstract class IPageNameProvider {
    public abstract String getPageName(Activity activity);

    public abstract String getSecondaryPageName(Activity activity);
}
