/*
 * Binds an Android service by component and flags, and lists services. Bind failures surface as
 * the checked ServiceException.
 */
package app.services;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface ServiceConnector {
    void bindService(Context context, ComponentName service, int flags) throws ServiceException;

    List listServices();
}
