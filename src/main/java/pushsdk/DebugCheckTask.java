package pushsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import pushlog.DebugLog;

// Debug builds only: warns when the manifest lacks a component the push client needs
public class DebugCheckTask implements Runnable {
    private static final String[] SERVICES = {"com.xiaomi.push.service.XMPushService", "com.xiaomi.mipush.sdk.PushMessageHandler"};
    public final Context context;
    public final int kind;

    public DebugCheckTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        for (String name : SERVICES) {
            try {
                pm.getServiceInfo(new ComponentName(context, name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.warn("push check: " + name + " is not declared in the manifest");
            }
        }
    }
}
