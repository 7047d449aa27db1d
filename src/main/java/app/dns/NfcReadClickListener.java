/*
 * Starts an NFC card read when the read button is tapped. It records the tap, counts the attempt
 * and checks that an NFC adapter exists and is on; for one manufacturer it also asks a vendor NFC
 * service over Binder whether card reading is allowed. A refusal, or a missing or disabled
 * adapter, shows an alert overlay with both buttons disabled. Otherwise it hides any overlay,
 * schedules a DispatchTask, shows the read status dialog, and reads the tag stored in E0 or,
 * without one, calls k().
 */
package app.dns;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import autotrack.BridgeConstants;

import com.dtf.face.log.RecordService;
import com.dtf.face.nfc.ui.NfcReadActivity;
import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.dtf.face.ui.overlay.CommAlertOverlay;
import com.talvetra.autotracker.android.sdk.MATInstrumented;

import config.AppConfigs;

import app.tracking.DispatchTask;

import facecore.FaceManager;

import facesdk.DialogUtils;
import facesdk.TimerUtils;

public final class NfcReadClickListener implements View.OnClickListener {
    public final NfcReadActivity activity;

    public NfcReadClickListener(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        BridgeConstants.trackClick(view);
        // g0 keeps the tap time in milliseconds. x0 is disabled at once and is re-enabled only if
        // the status dialog is newly shown below.
        this.activity.g0 = System.currentTimeMillis();
        this.activity.x0.setEnabled(false);
        // The shared counter is copied into FaceManager as text; for example, the third tap stores
        // "3".
        AppConfigs.nfcReadTimes++;
        FaceManager.getInstance().nfcReadCount = String.valueOf(AppConfigs.nfcReadTimes);

        NfcReadActivity this$0 = this.activity;
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this$0);
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            // Starts as true, so other manufacturers and any failure in the vendor query let the
            // read go ahead.
            boolean vivoNfcSupported = true;
            // vivo devices report through their own NFC service whether card reading is enabled.
            if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                try {
                    // ServiceManager is hidden from apps, so getService is reached by reflection
                    // to get the raw nfc binder.
                    IBinder nfcService = (IBinder) Class.forName("android.os.ServiceManager")
                            .getDeclaredMethod("getService", String.class).invoke(null, "nfc");
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("android.nfc.INfcAdapter");
                        data.writeString("vivo");
                        // Transaction 6 with the vendor name returns a vendor adapter binder.
                        // Transaction 3 on that binder returns an int, where zero means reading is
                        // not allowed.
                        nfcService.transact(6, data, reply, 0);
                        reply.readException();
                        IBinder vivoAdapter = reply.readStrongBinder();
                        Parcel vivoData = Parcel.obtain();
                        Parcel vivoReply = Parcel.obtain();
                        try {
                            vivoData.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                            vivoAdapter.transact(3, vivoData, vivoReply, 0);
                            vivoReply.readException();
                            vivoNfcSupported = vivoReply.readInt() != 0;
                            Log.i("", "No exception end with result: " + vivoNfcSupported);
                        } finally {
                            vivoReply.recycle();
                            vivoData.recycle();
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable throwable) {
                    RecordService.getInstance().recordException(throwable);
                }
            }
            if (!vivoNfcSupported) {
                // The overlay is found and given its listener only on first use; later refusals
                // reuse it.
                if (this.activity.w0 == null) {
                    this.activity.w0 = (CommAlertOverlay) this.activity.findViewById(2131297319);
                    this.activity.w0.setCommAlertOverlayListener(new NfcReadAlertListener(this.activity));
                }
                this.activity.w0.setMessageText(DialogUtils.resolveString(this.activity, 2131689636, "dialogVivoReadCardMsg"));
                // Each colour comes from the NFC config, which is given the UI config and a
                // fallback colour resource.
                this.activity
                        .w0
                        .setTitleColor(NfcGateway.getConfig().getDialogNFCReadPermissionTitleColor(FaceManager.getInstance().getUiConfig(), 2131099887));
                this.activity
                        .w0
                        .setMessageColor(NfcGateway.getConfig().getDialogNFCReadPermissionMsgColor(FaceManager.getInstance().getUiConfig(), 2131099886));
                this.activity
                        .w0
                        .setCancelColor(NfcGateway.getConfig().getDialogNFCReadPermissionCancelColor(FaceManager.getInstance().getUiConfig(), 2131099884));
                this.activity
                        .w0
                        .setConfirmColor(NfcGateway.getConfig().getDialogNFCReadPermissionConfirmColor(FaceManager.getInstance().getUiConfig(), 2131099885));

                this.activity.w0.setVisibility(0);
                this.activity.x0.setEnabled(false);
                this.activity.y0.setEnabled(false);
                return;
            }

            CommAlertOverlay commAlertOverlay2 = this.activity.w0;
            // w0 stays null until an alert has been shown, hence the check.
            if (commAlertOverlay2 != null) {
                commAlertOverlay2.setVisibility(8);
            }

            this.activity.v0 = TimerUtils.schedule(this.activity.A0, new DispatchTask(this, 15));
            NfcReadActivity nfcReadActivity3 = this.activity;
            NfcReadStatusDialog statusDialog = nfcReadActivity3.l();
            nfcReadActivity3.a0 = statusDialog;
            // A dialog that is already visible (0 is VISIBLE) is left alone. Only a hidden one is
            // shown, reset to status 0, and paired with re-enabling x0.
            if (statusDialog != null && statusDialog.getVisibility() != 0) {
                this.activity.x0.setEnabled(true);
                this.activity.a0.setVisibility(0);
                this.activity.a0.setDialogStatus(0);
            }

            // E0 is set by the reader callback whenever a tag is discovered, so a tag found before
            // the tap is read right away.
            Tag tag = this.activity.E0;
            if (tag != null) {
                NfcReadActivity.i(this.activity, tag);
                return;
            } else {
                this.activity.k();
                return;
            }
        } else {
            // Here m() supplies the overlay, whereas the refusal branch finds it by id.
            CommAlertOverlay commAlertOverlay = this.activity.m();
            this.activity.w0 = commAlertOverlay;
            this.activity.w0.setMessageText(DialogUtils.resolveString(this.activity, 2131689620, "openNFCAndRetry"));
            this.activity.w0.setVisibility(0);
            this.activity.x0.setEnabled(false);
            this.activity.y0.setEnabled(false);
            return;
        }
    }
}
