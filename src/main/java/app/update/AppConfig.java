package app.update;

/** Config model of an offline package, handed to request listeners once parsed. */
public class AppConfig {
    public long version;

    public long getVersion() {
        return version;
    }
}
