// Stand-in for the MiPush SDK's PushMessageHandler service: queues the intents it is handed (W) and runs none; keeps the
// callbacks set up at initialize (X), the parsed messages handed to them (delivered) and the receiver intents sent; talks to no server.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class PushMessageHandler extends Service {
    public static final ArrayList<Intent> W = new ArrayList<>();
    public static final ArrayList<Object> X = new ArrayList<>();
    public static final ArrayList<Object> delivered = new ArrayList<>();

    /** Hands a parsed message to the callbacks. */
    public static void d(Object message) {
        synchronized (delivered) {
            delivered.add(message);
        }
    }

    /** Sends the message intent to the app's receiver. */
    public static void c(Context context, Intent intent, android.content.pm.ResolveInfo receiver, boolean clicked) {
        intent.setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name);
        context.sendBroadcast(intent);
    }

    /** After a clicked-notification call the service has no more work. */
    public static void h(Context context) {
        context.stopService(new Intent(context, PushMessageHandler.class));
    }

    public static void i(Context context, Intent intent) {
        synchronized (W) {
            W.add(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
