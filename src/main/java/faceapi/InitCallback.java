package faceapi;

import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;

import facadeverify.VerifyCallback;

/** The gateway's answer to a face-verification call: recorded with its time, then handed to the SDK's callback. */
public class InitCallback implements VerifyCallback {
    public final String certifyId;
    public final long startTime;
    public final String apiName;
    public final APICallback apiCallback;

    public InitCallback(String certifyId, long startTime, String apiName, APICallback apiCallback) {
        this.certifyId = certifyId;
        this.startTime = startTime;
        this.apiName = apiName;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onSuccess(int code, String tag, Object data, String callbackId) {
        record("true", String.valueOf(code));
        if (apiCallback != null) {
            apiCallback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String tag, Object data, String callbackId) {
        record("false", String.valueOf(code));
        if (apiCallback != null) {
            apiCallback.onError(String.valueOf(code), tag, data == null ? null : String.valueOf(data));
        }
    }

    void record(String success, String code) {
        RecordService.getInstance().recordEvent(2, "netResponse", "api", apiName, "certifyId", certifyId, "success", success,
                "code", code, "cost", String.valueOf(System.currentTimeMillis() - startTime));
    }
}
