package app.ctccauth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.device.VendorAdapter;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;
import cn.com.chinatelecom.account.api.TraceLogger;
import http.ResponseCallback;
import reporting.ErrorReporter;
import com.normelix.mk.core.utils.globalevent.MKEventManager;

/**
 * Manager of the telecom carrier login; kind 13 is the trace logger handed to CtAuth, kind 21 the nubia OAID reader of push,
 * kind 1 the callback that logs the tracker server's answer to a device registration or a page report.
 */
public class CtccAuthManager implements TraceLogger, VendorAdapter, ResponseCallback {
    public final int kind;

    public CtccAuthManager(int kind) {
        this.kind = kind;
    }

    // nubia's identity provider answers code 0 and the id, or another code
    @Override
    public String getOaid(Context context) {
        try {
            Bundle result = context.getContentResolver().call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            return result != null && result.getInt("code", -1) == 0 ? result.getString("id") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static final CtccAuthManager FDT_EVENTS = new CtccAuthManager(0);

    /** Kind 0: the sender of FDT's global events. */
    public static CtccAuthManager getInstance() {
        return FDT_EVENTS;
    }

    /**
     * Sends an FDT event to the pages and native listeners as a global event: the same local
     * broadcast as the global event bus sends, which its WebEventReceiver delivers.
     */
    public void broadcastFdtEvent(MKEventManager.Event event) {
        Intent intent = new Intent("com.talvetra.momo.globalevent.ACTION_MK_GLOBAL_EVENT");
        intent.putExtra("global_event", event);
        LocalBroadcastManager.getInstance(AppContext.sContext).sendBroadcast(intent);
    }

    @Override
    public void onSuccess(String body) {
        ErrorReporter.info("MAT.Response", body);
    }

    @Override
    public void onError(String message) {
        ErrorReporter.warn("MAT.Response", String.valueOf(message));
    }
}
