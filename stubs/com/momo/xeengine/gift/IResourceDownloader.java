// Stand-in for the XEngine gift player's resource downloader hook: the app downloads gift resources
// and tells the engine through the callback where the file is.
package com.momo.xeengine.gift;

public interface IResourceDownloader {
    interface Callback {
        void onComplete(boolean success, String filePath);
    }

    void downloadResourceWithURL(String url, Callback callback);
}
