package faceapi;

import verify.ValidateParams;
import zim.ZimValidateCallback;

/** The gateway's answer to a verify call made for the ZIM flow, handed to its validate callback. */
public final class VerifyPlainCallback extends InitCallback {
    public final ValidateParams validateParams;
    public final ZimValidateCallback zimValidateCallback;

    public VerifyPlainCallback(long startTime, ValidateParams validateParams, String apiName, ZimValidateCallback zimValidateCallback) {
        super(validateParams.certifyId, startTime, apiName, null);
        this.validateParams = validateParams;
        this.zimValidateCallback = zimValidateCallback;
    }

    @Override
    public void onSuccess(int code, String tag, Object data, String callbackId) {
        record("true", String.valueOf(code));
        if (zimValidateCallback != null) {
            zimValidateCallback.onResult(true, String.valueOf(code), tag);
        }
    }

    @Override
    public void onError(int code, String tag, Object data, String callbackId) {
        record("false", String.valueOf(code));
        if (zimValidateCallback != null) {
            zimValidateCallback.onResult(false, String.valueOf(code), tag);
        }
    }
}
