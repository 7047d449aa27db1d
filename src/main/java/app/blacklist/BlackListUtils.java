/*
 * Loads four lowercase string sets from JSON arrays in the app config into the shared blackLists
 * list: UI hosts, UI URLs, log hosts and log URLs, at positions 0 to 3. init fills them once, and
 * parseBlackList turns each array text into a set without ever throwing.
 */
package app.blacklist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

import app.flow.ConfigManager;
import observers.ObserverHub;
import app.install.AppInstallChecker;
import app.util3.AppSdkHelper;

/**
 * 从配置中读取 UI 与日志的主机、URL 黑名单
 */
public abstract class BlackListUtils {

    private static final String TAG = "BlackListUtils";
    /**
     * Readers find each set by its position, so they depend on the add order in init; the list
     * stays empty until init runs.
     */
    public static final ArrayList<HashSet<String>> blackLists = new ArrayList<>(4);
    public static boolean initialized = false;

    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before any list is built, so a second call returns at once without
        // reloading.
        initialized = true;
        ObserverHub initChecker = ObserverHub.Companion.getInstance();
        // mkui 黑名单
        initChecker.ensureInitialized();
        ConfigManager configProvider = ConfigManager.instance;
        String hostString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKUIBlackHosts", "[]"));
        // ArrayList.add(index, ...) needs index <= size, so these four inserts must stay in 0, 1,
        // 2, 3 order on the empty list. A null from trimToNull falls back to an empty array.
        blackLists.add(0, parseBlackList(hostString == null ? "[]" : hostString));
        initChecker.ensureInitialized();
        String urlString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKUIBlackUrls", "[]"));
        blackLists.add(1, parseBlackList(urlString == null ? "[]" : urlString));
        // mklog 黑名单
        initChecker.ensureInitialized();
        hostString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKLogBlackHosts", "[]"));
        blackLists.add(2, parseBlackList(hostString == null ? "[]" : hostString));
        initChecker.ensureInitialized();
        urlString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKLogBlackUrls", "[]"));
        blackLists.add(3, parseBlackList(urlString == null ? "[]" : urlString));
    }

    public static HashSet<String> parseBlackList(String json) {
        try {
            JSONArray jsonArray = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
            HashSet<String> blackList = new HashSet<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is lowercased and duplicates collapse, so ["A.com","a.COM"] yields
                // the single entry a.com.
                blackList.add(jsonArray.optString(i, "").toLowerCase());
            }
            return blackList;
        } catch (Exception e) {
            // Malformed JSON is logged here, and the caller gets an empty set from the return
            // below.
            AppSdkHelper.logError(TAG, e.getMessage());
        }
        return new HashSet<>();
    }

}
