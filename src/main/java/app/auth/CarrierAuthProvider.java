package app.auth;

/**
 * Base of the China Mobile and China Unicom login providers: the calls without a timeout use the configured one, and
 * token keeps the last login token.
 */
public abstract class CarrierAuthProvider extends BaseAuthProvider {
    public String token;

    @Override
    public void loginAuth(LoginRequest loginRequest) {
        loginAuth(loginRequest, config.timeout);
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest) {
        offerNumber(offerNumberRequest, config.timeout);
    }
}
