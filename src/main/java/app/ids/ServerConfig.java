/*
 * Builds the static AppLogConfig once, when the class is initialised. It fills an
 * EventConfigManager with two app-log URLs, one realtime URL and a settings URL, then copies them
 * across.
 */
package app.ids;

import app.tracking.EventConfigManager;

import app.applog.AppLogConfig;

public abstract class ServerConfig {
    public static final AppLogConfig config;

    static {
        EventConfigManager manager = new EventConfigManager(3);
        manager.buffer = new String[]{
                "https://log.zijieapi.com/service/2/app_log/",
                "https://applog.zijieapi.com/service/2/app_log/"
        };
        manager.payload = new String[]{
                "https://rtlog.zijieapi.com/service/2/app_log/"
        };
        manager.config = "https://log.zijieapi.com/service/2/log_settings/";

        AppLogConfig cfg = new AppLogConfig();
        // The values are read back through casts. A value of another type would throw during class
        // initialisation, and every later use of ServerConfig would then fail.
        cfg.appLogUrls = (String[]) manager.buffer;
        cfg.realtimeUrls = (String[]) manager.payload;
        cfg.settingsUrl = (String) manager.config;

        config = cfg;
    }

}
