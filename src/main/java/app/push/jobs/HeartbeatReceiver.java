/*
 * Broadcast receiver tied to one push service; its kind is fixed at construction and selects how
 * each received intent is handled. Kinds 0 and 2 and the default branch always forward the intent
 * to the service's onStart with start id 1. Kind 1 logs the intent and forwards it only when it is
 * non-null and carries extras.
 */
package app.push.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

import pushcore.NetworkUtils;
import ad.bridge.PushUtils;
import pushlog.DebugLog;

public final class HeartbeatReceiver extends BroadcastReceiver {
    public final int kind;

    public final XMPushService service;

    public HeartbeatReceiver(XMPushService service, int kind) {
        super();
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        XMPushService pushService = this.service;
        switch(this.kind) {
            case 0: {
                // Kind 0 refreshes the NetworkUtils state before forwarding, so onStart runs after
                // the refresh.
                NetworkUtils.refresh();
                pushService.onStart(intent, 1);
                return;
            }
            case 1: {
                DebugLog.info("[HB] hold short heartbeat, " + PushUtils.describe(intent));
                if(intent != null && intent.getExtras() != null) {
                    pushService.onStart(intent, 1);
                }
                return;
            }
            case 2: {
                pushService.onStart(intent, 1);
                return;
            }
            default: {
                // The default branch sets the service flag V before forwarding; nothing here ever
                // clears it.
                if(!pushService.V) {
                    pushService.V = true;
                }
                pushService.onStart(intent, 1);
            }
        }
    }
}
