package app.channel;

import ad.bridge.LoginHelper;

import app.auth.AuthEventListener;
import app.auth.AuthHandler;

/**
 * Acts as both AuthHandler and AuthEventListener over one LoginHelper, which is set once in the
 * constructor.
 */
public final class ServiceDelegate implements AuthHandler, AuthEventListener {

    public final LoginHelper delegate;

    public ServiceDelegate(LoginHelper delegate) {
        this.delegate = delegate;
    }
}
