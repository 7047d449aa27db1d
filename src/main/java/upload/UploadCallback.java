package upload;

/** Progress of an OSS upload of several files: per-file success or error, messages, and the end. */
public interface UploadCallback {
    void onErrorMessage(String[] message);

    void onFinish(int successNum, int totalNum, String currentId, String[] messages);

    /** True when the uploader should stop after this error. */
    boolean onUploadError(int errorCode, String message, String obj, String uploadResultMessage);

    /** True when the uploader should stop after this file. */
    boolean onUploadSuccess(int currentUploadIndex, String requestId, String currentObj);
}
