package page.events;

public interface PageReachListener {
    void onPageReach(String className, String pageUrl, String pageName);
}
