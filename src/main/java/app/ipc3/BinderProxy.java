/*
 * Returns whatever IBinder is in its public field, which is null until assigned.
 */
package app.ipc3;

import android.os.IBinder;

public final class BinderProxy implements RemoteService {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
