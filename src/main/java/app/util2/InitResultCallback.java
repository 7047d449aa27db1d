package app.util2;

/** Outcome of an SDK initialisation. */
public interface InitResultCallback {
    void onFailure(int code, String message);

    void success();
}
