package app.auth;

/** A one-tap login request: receives the provider's LoginResult on the main thread. */
public interface LoginRequest {
    void onResult(LoginResult loginResult);
}
