package app.model;

/** A game app to download and install: its name, package URL and checksum, the CDN mirrors and the accepted MD5s. */
public final class AppInfo {
    public String appName;
    public String appUrl;
    public String fileMd5;
    public String[] cdnList;
    public String[] md5List;
}
