package pushsdk;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import ad.bridge.PushAdBridge;
import pushcore.ActionType;
import pushcore.AppUtils;
import pushcore.NotificationAction;
import pushservice.ServiceUtils;

// Push client jobs after a registration: 0 the periodic client info sync, 11 sending the phone
// makers' push tokens, 12 the one-time device id update
public class SyncJob implements Runnable {
    public final int kind;
    public Context context;

    public SyncJob(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Context ctx = context != null ? context : PushClient.context;
        AppInfo info = AppInfoStore.getInstance(ctx).appInfo;
        NotificationAction action = new NotificationAction();
        action.appId = info.appId;
        action.id = ServiceUtils.nextId();
        action.extra = new HashMap<>();
        if (kind == 12) {
            String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            AppInfoStore.getInstance(ctx).saveDeviceId(deviceId);
            action.type = "update_devId";
            action.extra.put("deviceid", String.valueOf(deviceId));
        } else if (kind == 11) {
            action.type = "vendor_token";
            for (Map.Entry<Integer, String> entry : PushAdBridge.getInstance().tokens.entrySet()) {
                action.extra.put("token_" + entry.getKey(), entry.getValue());
            }
        } else {
            action.type = "sync_info";
            action.extra.put("app_version", AppUtils.getVersionName(ctx, ctx.getPackageName()));
            action.extra.put("app_version_code", Integer.toString(AppUtils.getVersionCode(ctx, ctx.getPackageName())));
        }
        PushManager.getInstance(ctx).sendAction(action, ActionType.Notification, false, null);
    }
}
