/*
 * Marker interface that extends IInterface and adds no methods.
 */
package app.ipc;

import android.os.IInterface;

public interface BinderInterface
    extends IInterface
{
}
