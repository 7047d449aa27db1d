package idreader;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads an id string from a bound vendor id service. */
public interface BinderIdReader {
    String readRemoteString(IBinder binder) throws RemoteException;
}
