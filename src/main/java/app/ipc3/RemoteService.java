/*
 * Marker interface over IInterface that adds no methods of its own.
 */
package app.ipc3;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
