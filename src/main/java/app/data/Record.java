/*
 * Holds one record's title, url, md5, version, path, package name and extras map as public mutable
 * fields.
 */
package app.data;

import java.util.Map;

public final class Record {

    public String title;
    public String url;
    public String md5;
    public String version;
    public String path;
    public Map extras;
    public String packageName;
}
