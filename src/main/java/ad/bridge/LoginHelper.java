package ad.bridge;

import android.content.Context;

import app.channel.ChatTypeV2;
import app.channel.CosmosLoginApi;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import kotlin.jvm.functions.Function1;

/** Host side of the one-click carrier login API, which the carrier SDK's answers go back to. */
public class LoginHelper implements CosmosLoginApi {
    /** What Dart has set for the carrier SDK: the log switch, the app id, and each carrier's app id and key. */
    public static final class Settings {
        public Context context;
        public boolean released;
        public String appId;
        public String mobileAppId;
        public String mobileAppKey;
        public String unicomAppId;
        public String unicomAppKey;
        public String telecomAppId;
        public String telecomAppKey;
    }

    public final Settings api = new Settings();
    public final int kind;
    /** The carrier type AuthManager.init answered (-1: none found). */
    public int initResult = -1;
    /** Pending replies of requestPreLogin and getAuthorization; each takes a kotlin.Result. */
    public Function1 preLoginCallback;
    public Function1 loginCallback;
    public ActivityPluginBinding activity;

    public LoginHelper(Context context, int kind) {
        this.api.context = context;
        this.kind = kind;
    }

    /** Keeps the app id and key of one carrier (register on the login channel). */
    public void login(String appId, String appKey, ChatTypeV2 source) {
        switch (source) {
            case MOBILE:
                api.mobileAppId = appId;
                api.mobileAppKey = appKey;
                break;
            case UNICOM:
                api.unicomAppId = appId;
                api.unicomAppKey = appKey;
                break;
            default:
                api.telecomAppId = appId;
                api.telecomAppKey = appKey;
        }
    }

    /** The carrier found at init, as the login API names it. */
    public ChatTypeV2 source() {
        for (ChatTypeV2 type : ChatTypeV2.values()) {
            if (type.getCode() == initResult) {
                return type;
            }
        }
        return null;
    }
}
