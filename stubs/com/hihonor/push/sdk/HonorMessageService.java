// Stand-in for the Honor push SDK's HonorMessageService: b() hands a parsed message to onMessageReceived.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void b(Object message) {
        onMessageReceived(message);
    }

    public void onMessageReceived(Object message) {
    }
}
