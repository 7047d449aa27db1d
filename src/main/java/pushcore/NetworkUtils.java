package pushcore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

// The active network as last read
public final class NetworkUtils {
    public static NetworkInfo current;

    public static void refresh() {
        Context context = AppContext.sContext;
        if (context != null) {
            current = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        }
    }
}
