package pushcore;

import java.lang.reflect.Method;

// Calls methods by name
public final class ReflectUtils {
    public static Object invokeStatic(String className, String method, Object... args) throws Exception {
        return find(Class.forName(className), method, args).invoke(null, args);
    }

    public static Object invoke(Object target, String method) throws Exception {
        return find(target.getClass(), method).invoke(target);
    }

    public static Object invokeMethod(Object target, String method, Object... args) throws Exception {
        return find(target.getClass(), method, args).invoke(target, args);
    }

    /** The class of the name through the app's class loader, or null when it has none. */
    public static Class<?> loadClass(android.content.Context context, String className) {
        try {
            return Class.forName(className, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Method find(Class<?> type, String name, Object... args) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
