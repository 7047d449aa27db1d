package http;

/** The answer of a form post made through HttpClient with a callback: the body, or the failure. */
public interface ResultCallback {
    void onSuccess(String body);

    void onFail(String errorCode);
}
