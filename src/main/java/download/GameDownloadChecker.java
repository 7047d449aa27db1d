package download;

import android.content.Context;
import android.view.View;

/** The game download panel of a host page: its progress view and its failure view. */
public class GameDownloadChecker {
    private final Context hostContext;
    public View progressView;
    public View failedView;

    public GameDownloadChecker(Context hostContext) {
        this.hostContext = hostContext;
    }

    public Context getHostContext() {
        return hostContext;
    }
}
