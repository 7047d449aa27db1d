package app.ids;

import app.tracking.EventConfigManager;

import app.applog.AppLogConfig;

public abstract class ServerConfig {
    public static final AppLogConfig config;

    static {
        EventConfigManager manager = new EventConfigManager(3);
        manager.appLogUrls = new String[]{
                "https://log.zijieapi.com/service/2/app_log/",
                "https://applog.zijieapi.com/service/2/app_log/"
        };
        manager.realtimeUrls = new String[]{
                "https://rtlog.zijieapi.com/service/2/app_log/"
        };
        manager.settingsUrl = "https://log.zijieapi.com/service/2/log_settings/";

        AppLogConfig cfg = new AppLogConfig();
        cfg.appLogUrls = (String[]) manager.appLogUrls;
        cfg.realtimeUrls = (String[]) manager.realtimeUrls;
        cfg.settingsUrl = (String) manager.settingsUrl;

        config = cfg;
    }

}
