package identifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Client of the identifier provider. A request goes as message 11 (id type and app id) to the handler
 * that queries the provider; that handler stores the answer in {@link #identifierResult} and notifies {@link #lock}.
 */
public final class ChatTypeMapper implements app.device.VendorAdapter {
    public static final Object lock = new Object();
    public static volatile String identifierResult;
    public static String appId;
    public static Handler handler;
    public final int kind;

    public ChatTypeMapper(int kind) {
        this.kind = kind;
    }

    // Asks the identifier provider for the OAID (type 0) and waits up to 2 s for its answer
    @Override
    public String getOaid(Context context) {
        if (handler == null) {
            return null;
        }
        synchronized (lock) {
            requestIdentifier(0);
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return identifierResult;
    }

    /** The provider client the handler queries with. */
    public static vms.VmsIdentifierHelper helper;

    /** Hands a MiPush (channel 5) payload to its package as the push client's receive broadcast. */
    public static void handleMessage(Context context, byte[] payload, String packageName, HashMap<String, String> extras) {
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(packageName);
        intent.putExtra("mipush_payload", payload);
        if (extras != null) {
            intent.putExtra("mipush_extras", extras);
        }
        context.sendBroadcast(intent);
    }

    public static void requestIdentifier(int type) {
        Message message = handler.obtainMessage(11);
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("appid", appId);
        message.setData(data);
        handler.sendMessage(message);
    }
}
