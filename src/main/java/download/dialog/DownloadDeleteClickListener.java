/*
 * Handles a button of the download-delete dialog, picking behaviour from the which value fixed at
 * construction rather than the button index onClick receives. Each branch ends by finishing the
 * activity.
 */
package download.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.downloader.model.DownloadInfo;
import com.downloader.core.Downloader;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

import constants.BridgeConstants;

import app.task3.BackgroundTask;

public final class DownloadDeleteClickListener implements DialogInterface.OnClickListener
{
  public final DownloadTaskDeleteActivity activity;

  public final boolean wifiOnly;

  public final DownloadInfo info;

  public final int position;

  /**
   * Selects the branch in onClick; the index argument passed to onClick is ignored.
   */
  public final int which;

  public DownloadDeleteClickListener(DownloadTaskDeleteActivity activity, boolean wifiOnly, DownloadInfo info, int position, int which)
  {
    this.which = which;
    this.activity = activity;
    this.wifiOnly = wifiOnly;
    this.info = info;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    switch (this.which)
    {
      // Case 0 calls DownloadTaskDeleteActivity.a only when wifiOnly is set, then finishes the
      // activity.
      case 0:
      {
        int bridgeValue = BridgeConstants.value;
        if (wifiOnly)
        {
          DownloadTaskDeleteActivity.a(activity, info, position);
        }
        activity.finish();
        return;
      }
      default:
      {
        int bridgeValue = BridgeConstants.value;
        // Any other value: with wifiOnly, mark the download Wi-Fi only, pause it by id and post a
        // BackgroundTask to the main looper after 100 ms; otherwise call
        // DownloadTaskDeleteActivity.a.
        if (wifiOnly)
        {
          info.setOnlyWifi(true);
          Downloader.getInstance(activity).pause(info.getId());
          new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(this, 2), 100);
        }
        else
        {
          DownloadTaskDeleteActivity.a(activity, info, position);
        }
        activity.finish();
        return;
      }
    }
  }
}
