// Stand-in for the MiPush SDK's PushMessageHandler service: queues the intents it is handed (W) and runs none; talks to no server.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class PushMessageHandler extends Service {
    public static final ArrayList<Intent> W = new ArrayList<>();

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
