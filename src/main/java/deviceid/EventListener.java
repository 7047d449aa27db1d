package deviceid;

import android.os.IBinder;
import android.os.RemoteException;

// Reads a device id from a vendor id service's binder
public interface EventListener {
    String reportBinder(IBinder binder) throws RemoteException;
}
