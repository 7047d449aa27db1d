package app.push;

/**
 * Pay-info bean of a Douyin payment (which cashier config applies to it), and the page an ad is
 * shown on, while it is open.
 */
public class ActivityBinding {
    public Object configKey;
    public Object configSubKey;
    private boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void release() {
        active = false;
    }
}
