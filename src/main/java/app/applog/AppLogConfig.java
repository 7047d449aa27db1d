package app.applog;

/** Where the app log goes: the batch upload URLs, the realtime URLs and the settings URL. */
public final class AppLogConfig {
    public String[] appLogUrls;
    public String[] realtimeUrls;
    public String settingsUrl;
}
