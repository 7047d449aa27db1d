package plainid;

import android.os.IInterface;

/** The vendor OAID service as a binder interface. */
public interface IdService extends IInterface {
}
