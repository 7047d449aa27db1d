/*
 * Exposes a publicly assignable IBinder; asBinder returns it as is, possibly null.
 */
package app.ipc2;

import android.os.IBinder;

public final class BinderProxy implements RemoteService {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
