// Stand-in for the AppAsm router library: routers are the instances registered for their interface, none by default.
package info.xudshen.android.appasm;

import java.util.HashMap;

public final class AppAsm {
    private static final HashMap<Class<?>, Object> ROUTERS = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T router) {
        ROUTERS.put(type, router);
    }

    public static synchronized Object getRouter(Class<?> type) {
        return ROUTERS.get(type);
    }
}
