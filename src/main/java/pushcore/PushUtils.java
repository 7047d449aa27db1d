package pushcore;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Helpers of the push client: tiny-data payloads, the push mode, and the id service's query. */
public final class PushUtils {
    private PushUtils() {
    }

    /** Fills the item from a JSON payload ({"channel", "category", "name", "data"}); a bad payload leaves it empty. */
    public static void deserialize(TinyDataItem item, byte[] payload) {
        if (payload == null) return;
        try {
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            item.channel = json.optString("channel", null);
            item.category = json.optString("category", null);
            item.name = json.optString("name", null);
            item.data = json.optString("data", null);
        } catch (JSONException ignored) {
        }
    }

    /** The push mode the app set up: 1 when messages are handled by the app's own callbacks. */
    public static int getPushMode(Context context) {
        return context.getSharedPreferences("push_core", Context.MODE_PRIVATE).getInt("push_mode", 0);
    }

    /** Asks the bound id service (first transaction) for the id of the package with its client key. */
    public static String queryId(IBinder binder, String packageName, String clientKey) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(packageName);
            data.writeString(clientKey);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
