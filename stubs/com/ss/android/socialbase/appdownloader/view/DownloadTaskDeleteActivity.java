// Stand-in for the app downloader SDK's delete-task dialog page: a deletion removes the task.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

import com.downloader.core.Downloader;
import com.downloader.model.DownloadInfo;

public class DownloadTaskDeleteActivity extends Activity {
    /** Deletes the task at this list position. */
    public static void a(DownloadTaskDeleteActivity activity, DownloadInfo info, int position) {
        Downloader.getInstance(activity).cancel(info.getId());
    }
}
