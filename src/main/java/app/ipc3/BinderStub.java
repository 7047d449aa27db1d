/*
 * Abstract Binder base that is also a RemoteService; defaultCode is 0.
 */
package app.ipc3;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteService {
    public static final int defaultCode = 0;
}
