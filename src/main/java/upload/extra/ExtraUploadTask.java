package upload.extra;

/** The upload of a capture's extra content; its callback hears whether every file went up, and the last error code. */
public final class ExtraUploadTask {
    public final Callback callback;
    public int lastErrorCode;

    public ExtraUploadTask(Callback callback) {
        this.callback = callback;
    }

    /** Keeps the error code of a failed file and gives it as text for the failure report. */
    public static String errorCode(ExtraUploadTask task, int code) {
        task.lastErrorCode = code;
        return String.valueOf(code);
    }

    public interface Callback {
        void onExtraContentUploadSuccess();

        void onExtraContentUploadFailed();
    }
}
