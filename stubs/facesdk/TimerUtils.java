// Stand-in for the DTF face-verification SDK's timer helper.
package facesdk;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerUtils {
    private TimerUtils() {
    }

    /** Runs the task once after delayMs on a timer thread; cancel the returned timer to drop it. */
    public static Timer schedule(long delayMs, final Runnable task) {
        Timer timer = new Timer("dtf-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMs);
        return timer;
    }
}
