/*
 * Wraps an IBinder in remote and returns it from asBinder, null until set.
 */
package app.ipc;

import android.os.IBinder;

public final class BinderProxy
        implements BinderInterface
{

    public IBinder remote;

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }
}
