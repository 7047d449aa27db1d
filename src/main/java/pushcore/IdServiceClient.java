package pushcore;

import android.content.Context;

import binding.IdServiceConnection;

/**
 * A client of an OEM id service: binds with its connection, and once the query ran holds the result,
 * state 2 (done), and wakes the threads waiting on lock.
 */
public class IdServiceClient {
    public final Context context;
    public final String clientKey;
    public final Object lock = new Object();
    public final IdServiceConnection connection = new IdServiceConnection(this);
    public volatile int state;
    public IdResult result;

    public IdServiceClient(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    public static String getClientKey(IdServiceClient client) {
        return client.clientKey;
    }
}
