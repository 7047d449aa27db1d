/*
 * Shared base for authentication providers: init stores the config, creates a main-looper Handler
 * once and returns the subclass's type code. Subclasses report outcomes through the two notify
 * methods, which wrap the result object in a Message and send it to that handler, so delivery
 * happens on the main thread. A notify call does nothing unless the matching request field is set.
 * init must run first, because the notify methods send through the handler it creates.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.device.SystemInfo;
import callbacks.HandlerCallback;

public abstract class BaseAuthProvider implements AuthProvider {
    public AuthConfig config;
    public Handler handler;
    public LoginRequest loginRequest;
    public OfferNumberRequest offerNumberRequest;

    public final void notifyOffNumberResult(OffNumberResult offNumberResult) {
        if (this.offerNumberRequest != null) {
            SystemInfo.log("IAuthAbstract", "OffNumber:" + offNumberResult.toString());
            Message obtain = Message.obtain();
            // Codes 675 here and 426 in notifyLoginResult tell the two result kinds apart on the
            // one shared handler.
            obtain.what = 675;
            obtain.obj = offNumberResult;
            this.handler.sendMessage(obtain);
        }
    }

    public final void notifyLoginResult(LoginResult loginResult) {
        if (this.loginRequest != null) {
            // Only the outcome is logged; the result also carries the token and access code
            SystemInfo.log("IAuthAbstract", "login result: success=" + loginResult.success
                    + ", resultCode='" + loginResult.resultCode + "'");
            Message obtain = Message.obtain();
            obtain.what = 426;
            obtain.obj = loginResult;
            this.handler.sendMessage(obtain);
        }
    }

    @Override // app.auth.AuthProvider
    public int init(AuthConfig authConfig) {
        if (authConfig != null) {
            this.config = authConfig;
            // A repeated init reuses the existing handler, so only the config is replaced.
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(this, 2));
            }
            return getISPType();
        }
        // A null config is rejected with an exception instead of leaving the provider half set up.
        throw new IllegalStateException("authManagerConfig must not be null!");
    }
}
