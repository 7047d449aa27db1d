package report;

import android.os.IBinder;
import android.os.RemoteException;

// Asks a vendor service, through its binder, for a report value
public interface ReportHolder {
    String report(IBinder binder) throws RemoteException;
}
