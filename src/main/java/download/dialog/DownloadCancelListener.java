/*
 * Finishes the owning delete-task activity when its dialog is cancelled, for example by the back
 * key.
 */
package download.dialog;

import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Activity held so that cancelling the dialog can finish it.
     */
    public final DownloadTaskDeleteActivity downloadTaskDeleteActivity;

    public DownloadCancelListener(DownloadTaskDeleteActivity downloadTaskDeleteActivity) {
        this.downloadTaskDeleteActivity = downloadTaskDeleteActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        downloadTaskDeleteActivity.finish();
    }
}
