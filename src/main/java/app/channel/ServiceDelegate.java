package app.channel;

import ad.bridge.LoginHelper;

import app.auth.AuthEventListener;
import app.auth.AuthHandler;
import app.auth.OffNumberResult;

import kotlin.jvm.functions.Function1;

/**
 * Acts as both AuthHandler and AuthEventListener over one LoginHelper, which is set once in the
 * constructor. Each answer goes to the pending Pigeon reply, which is then cleared.
 */
public final class ServiceDelegate implements AuthHandler, AuthEventListener {

    public final LoginHelper delegate;

    public ServiceDelegate(LoginHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onOfferNumberResult(OffNumberResult r) {
        Function1 callback = delegate.preLoginCallback;
        delegate.preLoginCallback = null;
        ResultReplies.replySuccess(callback, new PreLoginResult(r.success, delegate.source(), r.resultCode, r.desc, r.securityPhone));
    }

    @Override
    public void onLoginResult(app.auth.LoginResult r) {
        Function1 callback = delegate.loginCallback;
        delegate.loginCallback = null;
        ResultReplies.replySuccess(callback, new LoginResult(r.success, delegate.source(), r.resultCode, r.desc, r.token, r.accessCode, null));
    }
}
