package faceapi;

/** The result of one OSS upload: whether it was stored, and the failure's message. */
public final class OssUploadResult {
    public final boolean success;
    public final Object message;

    public OssUploadResult(boolean success, Object message) {
        this.success = success;
        this.message = message;
    }
}
