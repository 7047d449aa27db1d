package app.auth;

/** Receives the carrier SDK's answer to a login authorisation (loginAuth). */
public interface AuthEventListener {
    void onLoginResult(LoginResult result);
}
