// Stand-in for the face-verification SDK's NetworkEnv: the gateway host, URL and app key of a session.
package com.dtf.face.network.model;

public class NetworkEnv {
    public String safHost;
    public String safUrl;
    public String backupUrl;
    public String appKey;
    public String appSecret;

    /** The URL to call: the backup URL when it is allowed and set, else the given one. */
    public String getValidUrl(String url, boolean allowBackup, boolean forceBackup) {
        if ((forceBackup || allowBackup && url == null) && backupUrl != null) {
            return backupUrl;
        }
        return url;
    }
}
