package app.auth;

/** A pre-login (masked number) request: receives the provider's OffNumberResult on the main thread. */
public interface OfferNumberRequest {
    void onResult(OffNumberResult offNumberResult);
}
