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
            current = read(context);
        }
    }

    private static NetworkInfo read(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = read(context);
        return info != null && info.isConnected();
    }

    public static NetworkInfo currentNetwork() {
        refresh();
        return current;
    }

    public static boolean hasNetwork() {
        return currentNetwork() != null;
    }
}
