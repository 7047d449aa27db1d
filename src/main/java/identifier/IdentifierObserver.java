/*
 * Content observer that re-requests an identifier through ChatTypeMapper whenever the observed
 * data changes. mIdentifierIdClient must be set first, or each change only logs an error; mType
 * chooses the identifier type.
 */
package identifier;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class IdentifierObserver extends ContentObserver {
    public ChatTypeMapper mIdentifierIdClient;
    public int mType;

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        if (this.mIdentifierIdClient != null) {
            // requestIdentifier is static, so the client field serves here only as a readiness
            // check.
            ChatTypeMapper.requestIdentifier(this.mType);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }

    public IdentifierObserver(Handler handler) {
        super(handler);
    }
}
