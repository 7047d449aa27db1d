// Stand-in for the Pangle download SDK (socialbase appdownloader): the activity that asks before a download task is deleted.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

public class DownloadTaskDeleteActivity extends Activity {
}
