package app.push;

/** Callback of a push-SDK task: a failure arrives as its error code and message. */
public interface Request2 {
    void dispatch(int code, String message);

    void onSuccess(Object result);
}
