package page.events;

public interface PageReachListener {
    void onPageReach(String className, String pageUrl, String pageName);

    /** A failure while a page reach was reported; ignored unless the host says otherwise. */
    default void onError(Throwable error) {
    }
}
