package faceapi;

import com.dtf.face.network.APICallback;

/** The gateway's answer to an OCR call. */
public final class OcrCallback extends InitCallback {
    public OcrCallback(String certifyId, String apiName, APICallback apiCallback) {
        super(certifyId, System.currentTimeMillis(), apiName, apiCallback);
    }
}
