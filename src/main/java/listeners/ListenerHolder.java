package listeners;

/** A callback run on a dialog's or listener's action, and a function of two values. */
public interface ListenerHolder {
    void handleAction();

    Object apply(Object first, Object second);
}
