package app.task2;

import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebSettings;

import app.guide.GuideOverlayManager;

/**
 * Background work picked by kind: 5 reports an image load failure; 11 closes the pay guide (its
 * auto-hide); 14 prepares the web container
 * for the service it is given (loads the WebView), then starts that service again so it stops.
 */
public final class TaskRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Log.w("ImageLoader", "image load failed", (Throwable) target);
        } else if (kind == 11) {
            ((GuideOverlayManager) target).closeGuide("auto_hide");
        } else if (kind == 14) {
            Service service = (Service) target;
            WebSettings.getDefaultUserAgent(service);
            service.startService(new Intent(service, service.getClass()));
        }
    }
}
