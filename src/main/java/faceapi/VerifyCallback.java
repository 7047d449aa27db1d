package faceapi;

import com.dtf.face.network.APICallback;

import verify.ValidateParams;

/** The gateway's answer to a verify call of a capture. */
public final class VerifyCallback extends InitCallback {
    public final ValidateParams validateParams;

    public VerifyCallback(long startTime, ValidateParams validateParams, String apiName, APICallback apiCallback) {
        super(validateParams.certifyId, startTime, apiName, apiCallback);
        this.validateParams = validateParams;
    }
}
