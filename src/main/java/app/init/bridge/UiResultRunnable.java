/*
 * Runs one of three UI actions chosen by kind, and target's type depends on that kind. Kind 0
 * replies to a MethodChannel.Result with a map holding the success flag and a message. Kind 1
 * passes flag and message to x.a. Any other kind marks the MwcEngine's BrowserPage source and,
 * when flag is set, schedules a timeout on the main thread.
 */
package app.init.bridge;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import com.geetest.captcha.x;

import app.bridge.MwcEngine;
import app.core.holder.SdkHolder;
import webview.helpers.BrowserPage;
import webview.helpers.TimeoutObserver;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class UiResultRunnable implements Runnable {
    public final int kind;
    /**
     * The cast depends on kind: MethodChannel.Result for 0, x for 1, MwcEngine for any other, and
     * a wrong type throws ClassCastException.
     */
    public final Object target;
    public final boolean flag;
    public final String message;

    public UiResultRunnable(Object target, String message, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                boolean f = flag;
                Boolean success = f;
                Pair<String, Boolean> pair1 = new Pair<>("success", success);
                String msg = message;
                // A null message falls back to a fixed text chosen by flag; a non-null message,
                // even an empty one, is sent as is.
                String chosen = (msg != null) ? msg : (f ? "预加载成功" : "预加载失败");
                Pair<String, String> pair2 = new Pair<>("message", chosen);
                // mapOf keeps insertion order, so "success" comes before "message" in the reply.
                Map<String, Object> map = MapsKt.mapOf(pair1, pair2);
                ((MethodChannel.Result) target).success(map);
            }
            case 1 -> {
                boolean f = flag;
                String msg = message;
                x.a((x) target, f, msg);
            }
            default -> {
                MwcEngine mwc = (MwcEngine) target;
                BrowserPage page = (BrowserPage) mwc.target;
                page.markSource("native", true);
                // When flag is false, only markSource runs and no timer is started.
                if (flag) {
                    // Runs before timeoutSeconds is read, so the delay is taken after this call.
                    page.prepareTimeout();
                    long delay = page.timeoutSeconds;

                    // Makes sure the shared client exists before the timer is scheduled
                    SdkHolder.clientLazy.getValue();
                    // Emits once after delay seconds on the Android main thread; for example,
                    // timeoutSeconds 10 fires ten seconds later and TimeoutObserver receives mwc
                    // and message.
                    Flowable<Long> timer = Flowable.timer(delay, TimeUnit.SECONDS,
                            AndroidSchedulers.mainThread());
                    // Keeps the subscription on the page as a Disposable.
                    page.timeoutDisposable = timer.subscribe(new TimeoutObserver(mwc, message));
                }
            }
        }
    }
}
