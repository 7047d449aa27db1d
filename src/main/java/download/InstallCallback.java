package download;

/** Installs a downloaded game APK for the panel of [checker]. */
public class InstallCallback {
    public final GameDownloadChecker checker;

    public InstallCallback(GameDownloadChecker checker) {
        this.checker = checker;
    }
}
