package app.blacklist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

import app.config.MKConfig;
import observers.ObserverHub;
import app.init.InitChecker;
import app.install.AppInstallChecker;
import app.provider.ConfigProvider;
import app.util3.AppSdkHelper;

/**
 * 从配置中读取 UI 与日志的主机、URL 黑名单
 */
public abstract class BlackListUtils {

    private static final String TAG = "BlackListUtils";
    /**
     * Index order is fixed: 0 UI hosts, 1 UI URLs, 2 log hosts, 3 log URLs. Readers look lists up
     * by these positions.
     */
    public static final ArrayList<HashSet<String>> blackLists = new ArrayList<>(4);
    public static boolean initialized = false;

    /**
     * Runs at most once. The flag is set before any list is loaded, so a second call returns at
     * once even if the lists are still empty.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        InitChecker initChecker = ObserverHub.initChecker;
        // mkui 黑名单
        initChecker.ensureInit();
        ConfigProvider configProvider = MKConfig.provider;
        // When trimToNull yields null, the list is parsed from "[]" and stays empty.
        String hostString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKUIBlackHosts", "[]"));
        blackLists.add(0, parseBlackList(hostString == null ? "[]" : hostString));
        initChecker.ensureInit();
        String urlString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKUIBlackUrls", "[]"));
        blackLists.add(1, parseBlackList(urlString == null ? "[]" : urlString));
        // mklog 黑名单
        initChecker.ensureInit();
        hostString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKLogBlackHosts", "[]"));
        blackLists.add(2, parseBlackList(hostString == null ? "[]" : hostString));
        initChecker.ensureInit();
        urlString = AppInstallChecker.trimToNull(configProvider.getConfig().getString("MKLogBlackUrls", "[]"));
        blackLists.add(3, parseBlackList(urlString == null ? "[]" : urlString));
    }

    /**
     * Entries are lower-cased, so lookups must lower-case their key too. Duplicates collapse. Bad
     * JSON is logged and gives an empty set, never null.
     */
    public static HashSet<String> parseBlackList(String json) {
        try {
            JSONArray jsonArray = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
            HashSet<String> blackList = new HashSet<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                blackList.add(jsonArray.optString(i, "").toLowerCase());
            }
            return blackList;
        } catch (Exception e) {
            AppSdkHelper.logError(TAG, e.getMessage());
        }
        return new HashSet<>();
    }

}
