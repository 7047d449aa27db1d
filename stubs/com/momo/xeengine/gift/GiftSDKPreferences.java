// Stand-in for the XEngine gift SDK's shared settings: the context and the app's resource downloader.
package com.momo.xeengine.gift;

import android.content.Context;

public final class GiftSDKPreferences {
    private static final GiftSDKPreferences INSTANCE = new GiftSDKPreferences();
    private Context context;
    private IResourceDownloader downloader;

    public static GiftSDKPreferences getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized void setDownloader(IResourceDownloader downloader) {
        this.downloader = downloader;
    }

    public synchronized IResourceDownloader getDownloader() {
        return downloader;
    }
}
