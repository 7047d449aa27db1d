package app.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

import h5pay.ActivityHolder;

/**
 * Kind 2: the H5 cashier's SSL error dialog, run on the UI thread. The user decides whether the
 * page goes on loading; closing the dialog any other way cancels the load.
 */
public final class SslDialogTask implements Runnable {
    private final int kind;
    private final ActivityHolder holder;
    private final Activity activity;
    private final SslErrorHandler handler;

    public SslDialogTask(int kind, ActivityHolder holder, Activity activity, SslErrorHandler handler) {
        this.kind = kind;
        this.holder = holder;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (kind != 2 || handler == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("The certificate of this page is not trusted. Continue?")
                .setPositiveButton("Continue", (dialog, which) -> {
                    holder.statContext.recorder.put("net", "SSLError|proceed");
                    handler.proceed();
                })
                .setNegativeButton("Cancel", (dialog, which) -> handler.cancel())
                .setOnCancelListener(dialog -> handler.cancel())
                .show();
    }
}
