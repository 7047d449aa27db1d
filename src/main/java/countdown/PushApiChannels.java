package countdown;

/** A countdown shown with a share toast; when it ends, the listener hides the toast. */
public final class PushApiChannels {
    public final Runnable onFinish;
    public boolean completed;

    public PushApiChannels(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public void onCountdownCompleted() {
        completed = true;
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
