/*
 * Exception that keeps an integer code and shows it in both its message and its toString text. The
 * constructor builds the message from a localized string resource, a fragment returned by
 * NetworkUtils.doNativeCommand, the code, and a closing fragment.
 */
package error;

import app.device2.CoreUtils;
import app.network.NetworkUtils;
import wakelock.error.WakeLockException;

/**
 * Exception carrying a numeric error code.
 */
public final class CodedException
        extends WakeLockException {

    public final int code;

    public CodedException(int code) {
        super(CoreUtils.getContext().getString(2131689745) + NetworkUtils.doNativeCommand(new byte[]{24}) + code + NetworkUtils.doNativeCommand(new byte[]{25}));
        this.code = code;
    }

    @Override
    public final String toString() {
        String message = this.getLocalizedMessage();
        String className = CodedException.class.getName();
        // With no message, only the class name is returned.
        if (message == null) {
            return className;
        }
        // Otherwise the text is the class name, a fragment, the message, another fragment, the
        // code, and a final fragment.
        StringBuilder sb = new StringBuilder(className);
        sb.append(NetworkUtils.doNativeCommand(new byte[]{10, 70}));
        sb.append(message);
        sb.append(NetworkUtils.doNativeCommand(new byte[]{107}));
        sb.append(this.code);
        sb.append(NetworkUtils.doNativeCommand(new byte[]{109}));
        return sb.toString();
    }
}
