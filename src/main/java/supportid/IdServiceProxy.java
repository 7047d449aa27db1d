package supportid;

import android.os.IBinder;

/** Talks to a remote vendor OAID service through its binder. */
public final class IdServiceProxy implements IdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
