/*
 * Click handler whose behaviour is fixed by the constructor that is used. Mode 1 opens an SMS
 * composer addressed to reportId with scheme as the body. Mode 0 is the "continue" button of
 * DialogUtils.showConnectDialog. It saves reportId, scheme and a status flag to preferences, then
 * starts FloatMonkService. Next it builds and starts a LifecycleMonitor on MwcEngine, registers
 * DialogUtils.listener with AutoTracker, and finally relaunches the app.
 */
package app.dialog;

import reporting.ErrorReporter;

import config.HttpConfig;

import lifecycle.LifecycleMonitor;

import app.bridge.MwcEngine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import java.util.concurrent.CopyOnWriteArrayList;

import storage.PrefsStore;

import app.bridge.BridgeConstants;

import toast.ToastUtil;

import adcallback.AutoTracker;
import adcallback.ListenerRegistry;

public final class SchemeConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Context context;
    public final String reportId;
    public final String scheme;

    /**
     * The (reportId, scheme, context) argument order selects mode 1. The (reportId, activity,
     * scheme) order below selects mode 0, so swapping the two String arguments silently picks the
     * other constructor.
     */
    public SchemeConfirmListener(String reportId, String scheme, Context context) {
        this.mode = 1;
        this.reportId = reportId;
        this.scheme = scheme;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        String scheme = this.scheme;
        String reportId = this.reportId;
        switch (mode) {
            case 1:
                String number = reportId;
                int flags = BridgeConstants.trackerFlag;
                Intent smsIntent = new Intent();
                smsIntent.setAction("android.intent.action.SENDTO");
                smsIntent.setData(Uri.parse("smsto:" + number));
                smsIntent.putExtra("sms_body", scheme);
                try {
                    // A device with no app that handles smsto: throws here, and the user gets a
                    // toast instead of a crash.
                    context.startActivity(smsIntent);
                } catch (Exception e) {
                    ToastUtil.show("该设备不支持短信息功能,请使用其他手机发送短信");
                }
                break;
            default:
                // Only mode 0 reaches this cast, and that mode is set only by the constructor that
                // takes an Activity.
                Activity activity = (Activity) context;
                // getInstance(activity) runs before each static write, and its result is
                // discarded. The three values are report_id, scheme and status=true, and commit()
                // follows the last of them.
                PrefsStore.getInstance(activity).getClass();
                PrefsStore.putString("report_id", reportId);
                PrefsStore.getInstance(activity).getClass();
                PrefsStore.putString("scheme", scheme);
                PrefsStore.getInstance(activity).getClass();
                PrefsStore.editor.putBoolean("status", true);
                PrefsStore.editor.commit();
                // The application context is used so the service start does not depend on this
                // activity, which launchApp may finish below.
                activity.getApplicationContext().startService(new Intent(activity.getApplicationContext(), FloatMonkService.class));
                MwcEngine mwcEngine = MwcEngine.getDefaultInstance();
                mwcEngine.getClass();
                try {
                    String packageName = activity.getApplicationContext().getPackageName();
                    // 128 is PackageManager.GET_META_DATA. Without it, metaData would not be
                    // filled in.
                    Bundle metaData = activity.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 128).metaData;
                    // An app with no meta-data gets an empty Bundle, so the lookup returns null
                    // and the activity's package name is used as the resource package.
                    Bundle appInfoBundle = metaData == null ? new Bundle() : metaData;
                    String resourcePackageName = appInfoBundle.getString("com.sensorsdata.analytics.android.ResourcePackageName");
                    if (resourcePackageName == null) {
                        resourcePackageName = activity.getPackageName();
                    }
                    // The HttpConfig target is created only on the first confirm. Later clicks
                    // reuse it, while lifecycleBinding is replaced and started again every time.
                    if (mwcEngine.target == null) {
                        HttpConfig config = new HttpConfig(4, false);
                        config.delegate = null;
                        mwcEngine.target = config;
                    }
                    MwcEngine.lifecycleBinding = new LifecycleMonitor(activity, resourcePackageName, reportId, (HttpConfig) mwcEngine.target, scheme);
                    MwcEngine.lifecycleBinding.start();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                ListenerRegistry autoTracker = AutoTracker.registry;
                GotoError listener = DialogUtils.listener;
                CopyOnWriteArrayList listeners = autoTracker.listeners;
                // The contains check keeps repeated confirms from registering the shared listener
                // twice. A null list skips registration altogether.
                if (listeners != null && !listeners.contains(listener)) {
                    autoTracker.listeners.add(listener);
                }
                DialogUtils.launchApp(activity);
        }
    }

    public SchemeConfirmListener(String reportId, Activity activity, String scheme) {
        this.mode = 0;
        this.context = activity;
        this.reportId = reportId;
        this.scheme = scheme;
    }
}
