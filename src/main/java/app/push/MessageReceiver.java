/*
 * A single BroadcastReceiver class whose behaviour depends on the mode passed to its constructor.
 * Mode 0 checks an open-id notification against this app's package and zeroes the timestamp of the
 * matching id store. Mode 1 refreshes the static cached network type, and mode 2 forwards the
 * broadcast to PushMessageHandler and starts that service. Any other mode posts a ReceiverTask to
 * a shared background handler.
 */
package app.push;

import analytics.store.EventStore;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageHandler;

import java.util.ArrayList;

import ad.bridge.PushUtils;
import ad.bridge.ServerType;

import logging.DebugLog;

import network.NetworkState;

import task.ReceiverTask;

public final class MessageReceiver extends BroadcastReceiver {
    public static boolean receiverFlag = false;
    public final int mode;

    public MessageReceiver(int i) {
        super();
        this.mode = i;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                if (context != null && intent != null) {
                    // Flag 0 applies to every package, and flag 1 applies only when openIdPackage
                    // equals this package. Flag 2 applies only when openIdPackageList contains
                    // this package, and a missing list counts as no match; any other flag is
                    // ignored. For example, flag 2 with the list [a, b] matches only packages a
                    // and b.
                    int intExtra = intent.getIntExtra("openIdNotifyFlag", 0);
                    new StringBuilder("shouldUpdateId, notifyFlag : ").append(intExtra);
                    boolean z = true;
                    if (intExtra == 1) {
                        if (!TextUtils.equals(intent.getStringExtra("openIdPackage"), context.getPackageName())) {
                            z = false;
                        }
                    } else if (intExtra == 2) {
                        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("openIdPackageList");
                        if (stringArrayListExtra != null) {
                            z = stringArrayListExtra.contains(context.getPackageName());
                        } else {
                            z = false;
                        }
                    } else if (intExtra != 0) {
                        z = false;
                    }
                    if (z) {
                        String type = intent.getStringExtra("openIdType");
                        ActivityBinding binding = ActivityBinding.getInstance();
                        EventStore eventStore = null;
                        // An unknown or missing openIdType leaves eventStore null, so nothing
                        // changes.
                        if ("oaid".equals(type)) {
                            eventStore = (EventStore) binding.oaidStore;
                        } else if ("vaid".equals(type)) {
                            eventStore = (EventStore) binding.vaidStore;
                        } else if ("aaid".equals(type)) {
                            eventStore = (EventStore) binding.aaidStore;
                        } else if ("udid".equals(type)) {
                            eventStore = (EventStore) binding.udidStore;
                        }
                        if (eventStore != null) {
                            // Zeroing timeMillis is the only change this mode makes to the
                            // selected store.
                            eventStore.timeMillis = 0;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Overwrites the static network type with a fresh reading on every broadcast this
                // receiver gets.
                NetworkState.networkType = NetworkState.getNetworkType(context);
                return;
            case 2:
                Intent intent2 = new Intent(context, (Class<?>) PushMessageHandler.class);
                intent2.putExtras(intent);
                intent2.setAction(intent.getAction());
                ArrayList jobs = PushMessageHandler.W;
                String message = "addjob PushMessageHandler " + intent2;
                // The message string is built before the level check, so the concatenation happens
                // even when level-1 logging is off.
                if (DebugLog.isEnabled(1)) {
                    DebugLog.log(1, DebugLog.withTag("PushMessageHandler", message));
                }
                PushMessageHandler.i(context, intent2);
                Intent intent3 = new Intent();
                intent3.setComponent(new ComponentName(context, (Class<?>) PushMessageHandler.class));
                try {
                    // Starts the service by explicit component. Any exception, for example from
                    // background-service limits, is logged and swallowed.
                    context.startService(intent3);
                    return;
                } catch (Exception e) {
                    DebugLog.error("PushMessageHandler", e.getMessage());
                    return;
                }
            default:
                ServerType.prepare();
                // Creation is double-checked: the outer test skips locking once the handler
                // exists. The inner test, under PushUtils.lock, keeps two racing broadcasts from
                // starting two HandlerThreads.
                if (PushUtils.handler == null) {
                    Object obj = PushUtils.lock;
                    synchronized (obj) {
                        if (PushUtils.handler == null) {
                            HandlerThread handlerThread = new HandlerThread("receiver_task");
                            handlerThread.start();
                            PushUtils.handler = new Handler(handlerThread.getLooper());
                        }
                    }
                }
                // The task runs on the receiver_task thread, so onReceive returns without waiting
                // for it.
                PushUtils.handler.post(new ReceiverTask(this, context));
                return;
        }
    }
}
