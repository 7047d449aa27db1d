package callbacks;

import android.os.Handler;
import android.os.Message;

import app.auth.BaseAuthProvider;
import app.auth.LoginResult;
import app.auth.OffNumberResult;

/** Main-looper Handler callback; kind selects the target it serves. */
public final class HandlerCallback implements Handler.Callback {

    public final Object target;
    public final int kind;

    public HandlerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 2) {
            // Carrier auth results, posted by BaseAuthProvider.notifyLoginResult/notifyOffNumberResult
            BaseAuthProvider provider = (BaseAuthProvider) target;
            if (msg.what == 426 && provider.loginRequest != null) {
                provider.loginRequest.onResult((LoginResult) msg.obj);
                return true;
            }
            if (msg.what == 675 && provider.offerNumberRequest != null) {
                provider.offerNumberRequest.onResult((OffNumberResult) msg.obj);
                return true;
            }
        }
        return false;
    }
}
