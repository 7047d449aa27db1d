package http;

/** The answer of an HTTP post: the body, or the failure's message. */
public interface ResponseCallback {
    void onSuccess(String body);

    void onError(String message);
}
