/*
 * Holds a weak reference to an owner plus an attached flag.
 */
package app.boost.state;

import java.lang.ref.WeakReference;

public final class WeakOwnerHolder {

    public WeakReference ownerRef;

    public boolean attached;
}
