// Stand-in for the DTF face-verification SDK's server verification callback.
package netverify;

public interface NetVerifyCallback {
    void onError(String code, String message);

    void onNextVerify(int step, String message);

    void onServerError(String code, String message);

    void onSuccess();

    void onValidateFail(String retCodeSub, String retMessageSub, String verifyId);
}
