package pushcore;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.context.AppContext;

// Host fallbacks of the push service: the process it runs in and reserved addresses per host
public final class HostManager {
    private static HostManager instance;
    public static Context context;
    public static String processName;
    public static final HashMap<String, List<String>> reservedHosts = new HashMap<>();

    public static synchronized HostManager getInstance() {
        if (instance == null) {
            instance = new HostManager();
            context = AppContext.sContext;
            processName = Application.getProcessName();
        }
        return instance;
    }

    public static synchronized void addReservedHost(String host, String address) {
        List<String> addresses = reservedHosts.get(host);
        if (addresses == null) {
            addresses = new ArrayList<>();
            reservedHosts.put(host, addresses);
        }
        if (!addresses.contains(address)) {
            addresses.add(address);
        }
    }
}
