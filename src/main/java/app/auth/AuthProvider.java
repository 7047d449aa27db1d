/*
 * Declares an authentication provider that is initialised with a config, then serves login and
 * number-offer requests, each optionally bounded by a timeout.
 */
package app.auth;

import java.util.Map;

public interface AuthProvider {
    int getISPType();

    Map getRequestBodyMap();

    int init(AuthConfig authManagerConfig);

    void loginAuth(LoginRequest loginRequest);

    void loginAuth(LoginRequest loginRequest, long timeout);

    void offerNumber(OfferNumberRequest offerNumberRequest);

    void offerNumber(OfferNumberRequest offerNumberRequest, long timeout);
}
