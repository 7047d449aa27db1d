package messages;

// Shows or hides a page's loading view and its white-screen (time-out) view
public interface MessageCallback {
    void toggleLoading(boolean show);

    void toggleWhiteScreen(String url, String title, boolean show);
}
