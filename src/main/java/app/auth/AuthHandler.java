package app.auth;

/** Receives the carrier SDK's answer to a number pre-fetch (offerNumber). */
public interface AuthHandler {
    void onOfferNumberResult(OffNumberResult result);
}
