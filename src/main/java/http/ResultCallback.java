package http;

/**
 * The answer of a form post made through HttpClient with a callback: the body, or the failure. It
 * is the ResponseCallback that the client's call hands its answer to, with the failure named onFail.
 */
public interface ResultCallback extends ResponseCallback {
    void onSuccess(String body);

    void onFail(String errorCode);

    @Override
    default void onError(String message) {
        onFail(message);
    }
}
