package zim;

/** The result of a ZIM verify request: whether it passed, its code and message. */
public interface ZimValidateCallback {
    void onResult(boolean success, String code, String message);
}
