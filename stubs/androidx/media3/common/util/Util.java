// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
// Short names the app calls: c fills a result slot from a transformed value, a runs work then fills the slot.
package androidx.media3.common.util;

import app.worker.ActivityAction;
import app.worker.MessageType;
import app.worker.ThreadCallback;

public final class Util {
    private Util() {
    }

    public static void c(ActivityAction input, MessageType output, ThreadCallback transform) {
        try {
            output.set(transform.apply(input.get()));
        } catch (Throwable t) {
            output.setException(t);
        }
    }

    public static void a(MessageType output, Runnable work, Object result) {
        if (output.isCancelled()) {
            return;
        }
        try {
            work.run();
            output.set(result);
        } catch (Throwable t) {
            output.setException(t);
        }
    }
}
