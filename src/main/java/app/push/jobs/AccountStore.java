package app.push.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import ad.bridge.MediaHelper;

// Reads the registered push account from the "mipush_account" prefs
public final class AccountStore {
    // Told when the account changes
    public static MediaHelper changeListener;

    public static AccountInfo load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_account", Context.MODE_PRIVATE);
        String account = prefs.getString("uuid", null);
        if (account == null) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.account = account;
        info.token = prefs.getString("token", null);
        info.security = prefs.getString("security", null);
        info.appId = prefs.getString("app_id", null);
        return info;
    }
}
