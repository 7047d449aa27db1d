/*
 * Reads the device advertising identifier from a vendor content provider, after a system property
 * declares support.
 */
package ad.bridge;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import util.StringUtils;

public final class OaidVivoReader implements FeatureFlags {

    /**
     * Must be set before getOaid, which takes the content resolver from it.
     */
    public Context context;

    public static final String supportProperty = "persist.sys.identifierid.supported";
    public static final String oaidUri = StringUtils.concat("content://com.vivo.vms.IdProvider/IdentifierId/", "OAID");


    @Override
    public final boolean isOaidSupported() {
        // Supported only when the property equals "1"; a missing property falls back to "0" and
        // yields false.
        return "1".equals(AidlStubs.getSystemProperty(supportProperty, "0"));
    }

    @Override
    public final String getOaid() {
        String str = oaidUri;
        String str2 = null;
        Cursor query = null;
        try {
            // Takes the value column of the first row. A null cursor, an empty result or any
            // exception gives null, and a cursor that was opened is closed in every case.
            query = context.getContentResolver().query(Uri.parse(str), null, null, null, null);
            if (query != null && query.moveToNext()) {
                str2 = query.getString(query.getColumnIndex("value"));
            }
        } catch (Exception unused) {
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return str2;
    }

}
