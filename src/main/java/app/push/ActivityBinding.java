package app.push;

/** The page an ad is shown on, while it is open. */
public class ActivityBinding {
    private boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void release() {
        active = false;
    }
}
