/*
 * Turns the network verification result for an NFC read into a call to the activity's h() with a
 * result code. Every callback first asks FaceManager whether the result was already handled,
 * passing the time elapsed since startTime and the token, and stops if it was. Success passes an
 * empty code, a next-step request passes "3003", a validation failure passes "VerifyError|" plus
 * the sub code, and errors pass their own code.
 */
package app.dns;

import com.dtf.face.log.RecordService;
import com.dtf.face.nfc.ui.NfcReadActivity;

import facecore.FaceManager;

import netverify.NetVerifyCallback;

public final class NfcVerifyCallback implements NetVerifyCallback {
    public final NfcReadActivity activity;
    public final String token;
    public final long startTime;

    public NfcVerifyCallback(NfcReadActivity nfcReadActivity, String token, long startTime) {
        this.activity = nfcReadActivity;
        this.token = token;
        this.startTime = startTime;
    }

    @Override
    public final void onError(String code, String message) {
        // The error event is recorded before the handled check, so it is logged even when the
        // result is then ignored. onValidateFail does the same, while onSuccess records only after
        // the check.
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", "Nfc onError, code=" + code + " errMsg=" + message);
        if (FaceManager.getInstance().isVerifyResultHandled(System.currentTimeMillis() - this.startTime, this.token, "nfcVerify")) {
            return;
        }
        if ("".equals(code)) {
            this.activity.h("");
        } else {
            this.activity.h(code);
        }
    }

    @Override
    public final void onNextVerify(int step, String message) {
        if (FaceManager.getInstance().isVerifyResultHandled(System.currentTimeMillis() - this.startTime, this.token, "nfcVerify")) {
            return;
        }
        this.activity.h("3003");
    }

    @Override
    public final void onServerError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", "Server Internal onError, code=" + code + " errMsg=" + message);
        if (FaceManager.getInstance().isVerifyResultHandled(System.currentTimeMillis() - this.startTime, this.token, "nfcVerify")) {
            return;
        }
        this.activity.h(code);
    }

    @Override
    public final void onSuccess() {
        if (FaceManager.getInstance().isVerifyResultHandled(System.currentTimeMillis() - this.startTime, this.token, "nfcVerify")) {
            return;
        }
        RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "success");
        this.activity.h("");
    }

    @Override
    public final void onValidateFail(String retCodeSub, String retMessageSub, String verifyId) {
        RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "false", "msg", "Nfc onValidateFail, retCodeSub=" + retCodeSub + " retMessageSub=" + retMessageSub + "" + verifyId);
        if (FaceManager.getInstance().isVerifyResultHandled(System.currentTimeMillis() - this.startTime, this.token, "nfcVerify")) {
            return;
        }
        // For example, a sub code "42" gives "VerifyError|42".
        this.activity.h("VerifyError|" + retCodeSub);
    }
}
