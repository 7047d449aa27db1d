/*
 * Marker interface that adds no methods beyond IInterface's asBinder.
 */
package app.ipc2;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
