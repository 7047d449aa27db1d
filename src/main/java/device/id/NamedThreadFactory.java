/*
 * Creates threads whose behaviour depends on the kind fixed at construction.
 */
package device.id;

import app.strings.CommonUtils;

import com.talvetra.hdata.android.MDevice;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (this.kind) {
            // Kind 0 builds a named daemon thread, so it never keeps the process alive on its own.
            case 0: {
                Thread thread = new Thread(
                        runnable,
                        CommonUtils.decodeToString(new byte[] {})
                );
                thread.setDaemon(true);
                return thread;
            }
            default:
                // Any other kind hands the runnable to MDevice.b and returns its result.
                return MDevice.b(runnable);
        }
    }
}
