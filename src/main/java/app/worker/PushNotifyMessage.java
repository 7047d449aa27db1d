package app.worker;

import java.util.concurrent.Executor;

/** Runs each callback at once on the thread that delivers it. */
public final class PushNotifyMessage implements Executor {
    public static final PushNotifyMessage INSTANCE = new PushNotifyMessage();

    private PushNotifyMessage() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
