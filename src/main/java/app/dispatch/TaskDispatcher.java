/*
 * Wraps a ConversationDataB target and an int mode in a Runnable: mode 0 runs the target's
 * executePrimary, and every other mode passes the target to the static executeSecondary.
 */
package app.dispatch;

import wishverify.ConversationDataB;

/** Runnable that dispatches to a ConversationDataB action selected by mode. */
public final class TaskDispatcher implements Runnable {

    public final int mode;
    public final ConversationDataB target;

    /**
     * Both fields are final, so the action a dispatcher runs is fixed when it is constructed.
     */
    public TaskDispatcher(ConversationDataB target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.executePrimary();
                return;
            default:
                ConversationDataB.executeSecondary(target);
                return;
        }
    }
}
