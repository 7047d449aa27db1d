package app.update;

/** Config model of an offline package, handed to request listeners once parsed. */
public class AppConfig {
    public long version;
    /** Entry path of the package, relative to its directory. */
    public String url;

    public long getVersion() {
        return version;
    }
}
