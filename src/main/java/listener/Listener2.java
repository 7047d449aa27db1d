package listener;

/** Answer of a push vendor's token registration. */
public interface Listener2 {
    void onSuccess(Object token);

    void onRegisterError(int errorCode, String message);
}
