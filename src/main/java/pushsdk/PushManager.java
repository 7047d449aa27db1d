package pushsdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.xiaomi.push.service.XMPushService;

import org.json.JSONObject;

import pushcore.ActionType;
import pushcore.AppUtils;
import pushcore.BuildSettings;
import pushcore.NotificationAction;
import pushcore.RegistrationRequest;
import pushlog.DebugLog;

// Talks to the push service: registration and actions go to XMPushService as start intents
public final class PushManager {
    private static PushManager instance;
    public final Context context;
    public int state;
    public int stateReason;

    private PushManager(Context context) {
        this.context = context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Intent createServiceIntent() {
        return new Intent(context, XMPushService.class);
    }

    public void startService(Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }

    public void updateState(int state, int reason) {
        this.state = state;
        this.stateReason = reason;
    }

    public void sendRegistration(RegistrationRequest request, boolean envChanged) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", request.id).put("appId", request.appId).put("token", request.token)
                    .put("packageName", request.packageName).put("secret", request.secret)
                    .put("appVersion", request.appVersion).put("sdkVersion", request.sdkVersion)
                    .put("alias", request.alias).put("digest", request.digest);
            if (request.setFields.get(0)) json.put("versionCode", request.versionCode);
            if (request.setFields.get(1)) json.put("appVersionCode", request.appVersionCode);
            if (request.setFields.get(2)) json.put("status", request.status);
        } catch (Exception e) {
            DebugLog.error(e);
        }
        Intent intent = createServiceIntent();
        intent.setAction("com.xiaomi.mipush.REGISTER_APP");
        intent.putExtra("mipush_app_id", request.appId);
        intent.putExtra("mipush_app_token", request.token);
        intent.putExtra("mipush_payload", json.toString());
        intent.putExtra("mipush_env_chanage", envChanged);
        intent.putExtra("mipush_env_type", BuildSettings.environment);
        startService(intent);
    }

    public void sendAction(NotificationAction action, ActionType type, boolean encrypt, Object metaInfo) {
        sendActionWithFlags(action, type, encrypt, true, metaInfo, true);
    }

    public void sendActionWithFlags(NotificationAction action, ActionType type, boolean encrypt, boolean requireResponse, Object metaInfo, boolean toService) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", action.id).put("appId", action.appId).put("type", action.type)
                    .put("requireAck", action.requireAck);
            if (action.extra != null) {
                json.put("extra", new JSONObject(action.extra));
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
        Intent intent = createServiceIntent();
        intent.setAction("com.xiaomi.mipush.SEND_MESSAGE");
        intent.putExtra("mipush_payload", json.toString());
        intent.putExtra("mipush_action_type", type.name());
        intent.putExtra("mipush_encrypt", encrypt);
        intent.putExtra("mipush_require_response", requireResponse);
        startService(intent);
    }

    // The service now knows this app version: keep it so the next start sends no client_info_update
    public void syncClientInfo(Context context) {
        AppInfoStore.getInstance(context).saveVersionName(AppUtils.getVersionName(context, context.getPackageName()));
    }

    // Whether the device finished its setup wizard; devices that don't say count as set up
    public boolean isProvisioned() {
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 1) == 1;
    }
}
