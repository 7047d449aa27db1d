package app.auth;

/**
 * Base of the carrier login providers whose one-tap login service cannot be had here: login and number
 * masking answer "not signed in".
 */
public abstract class NotSignedInAuthProvider extends BaseAuthProvider {
    public String token;

    @Override
    public void loginAuth(LoginRequest loginRequest) {
        loginAuth(loginRequest, config.timeout);
    }

    @Override
    public void loginAuth(LoginRequest loginRequest, long timeout) {
        this.loginRequest = loginRequest;
        LoginResult result = new LoginResult();
        result.desc = "not signed in";
        notifyLoginResult(result);
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest) {
        offerNumber(offerNumberRequest, config.timeout);
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest, long timeout) {
        this.offerNumberRequest = offerNumberRequest;
        OffNumberResult result = new OffNumberResult();
        result.desc = "not signed in";
        notifyOffNumberResult(result);
    }
}
