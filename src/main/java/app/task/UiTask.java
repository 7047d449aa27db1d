package app.task;

import h5pay.ActivityHolder;

/** UI-thread work of the H5 cashier; kind 27: the page announced its pay result, so it closes. */
public final class UiTask implements Runnable {
    private final Object target;
    private final int kind;

    public UiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((ActivityHolder) target).closeH5(true);
        }
    }
}
