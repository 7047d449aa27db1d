// Stand-in for the device-verification SDK: no verification service can be reached, so a task always answers FAILURE.
package task;

import app.event.EventCallback;

import format.ResultFormatter;
import report.VerifyStatus;
import verify.VerifyConstants;
import verify.VerifyRequest;

public class VerifyTask {
    public final VerifyRequest verifier;
    public final String payload;

    public VerifyTask(VerifyRequest verifier, String payload) {
        this.verifier = verifier;
        this.payload = payload;
    }

    public void execute(VerifyRequest request, EventCallback listener) {
        if (listener != null) {
            listener.onResult(VerifyConstants.callbackName,
                    ResultFormatter.format(VerifyStatus.FAILURE, request, "verification service unavailable", null));
        }
    }
}
