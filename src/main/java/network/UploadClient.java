package network;

import com.dtf.face.network.APICallback;

import java.util.HashMap;

import faceapi.ApiCallbackProvider;

// Hands OSS uploads to the face SDK network API that the verify flow set; without one each upload fails
public final class UploadClient {
    private static final UploadClient INSTANCE = new UploadClient();
    public volatile ApiCallbackProvider api;

    public static UploadClient getInstance() {
        return INSTANCE;
    }

    public boolean upload(HashMap<String, Object> map, APICallback callback) {
        ApiCallbackProvider current = api;
        if (current == null) {
            if (callback != null) {
                callback.onError(null, "NULL", null);
            }
            return false;
        }
        return current.uploadOss(map, callback);
    }
}
