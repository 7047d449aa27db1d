/*
 * Static helpers used by the device id code. They hold a process-wide application context and a
 * cached native id, load the native library, check connectivity and classify the connection type,
 * and wait on futures. They also bind values into SQLite and greenDAO statements and pass push
 * messages to an uploading client. DeviceIdProvider.getDeviceId sets applicationContext on its
 * first call; getContext and isNetworkConnected read it. loadNativeLibrary fills hostContext
 * through reflection and uses it only for its fallback load path. After getNativeId has returned
 * once, its value stays in cachedId and Coded.doCommand is not called again.
 */
package app.device2;

import loader.ErrorResults;

import request.RequestParams;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.talvetra.momosec.Coded;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Future;

import org.greenrobot.greendao.database.DatabaseStatement;

import ad.bridge.PushMessage;

import app.io2.GeoBridgeWebView;

import app.network.NetworkUtils;

import logging.DebugLog;

/**
 * 基础静态工具
 *
 */
@SuppressWarnings({"TryFinallyCanBeTryWithResources", "deprecation"})
public abstract class CoreUtils  {
    // Volatile so that the double-checked set in DeviceIdProvider.getDeviceId is seen by other
    // threads. It is null until that first call, and getContext throws while it stays null.
    public static volatile Context applicationContext;

    // Null means not yet computed. Once getNativeId has returned, this holds the native result or
    // an empty string, never null.
    public static String cachedId;

    // Filled by loadNativeLibrary from ActivityThread.currentApplication. It stays as it was if
    // that reflective lookup fails.
    public static Context hostContext;

    // Formats with String.format, so args must match the placeholders in s. Otherwise an
    // IllegalFormatException is thrown before anything is logged.
    public static void logDebug(String s, Object... args){
        Log.d("MMFile", String.format(s, args));
    }

    public static Context getContext() {
        // Throws rather than returning null, so a caller either gets a usable context or an
        // IllegalStateException.
        if (applicationContext == null) {
            throw new IllegalStateException(NetworkUtils.doNativeCommand(new byte[] {}));
        }

        return applicationContext;
    }

    // Loads the "sharedId" native library: by name first, then from the app's lib folder, then through the loader.
    public static void loadNativeLibrary() {
        // Reflection on the hidden ActivityThread class gets the running Application without a
        // caller-supplied context. Any failure is swallowed and leaves hostContext unchanged.
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            final Method getApplicationMethod = clazz.getMethod("currentApplication");
            final Object object = getApplicationMethod.invoke(null);
            final Application application = (Application) object;
            final Context context = application.getApplicationContext();
            hostContext = context;
        } catch (Exception e) { }

        Context context = hostContext;
        String libraryName = "sharedId";

        if (!TextUtils.isEmpty(libraryName)) {
            try {
                // System.loadLibrary searches the app's native library path. A failure is caught
                // so that the next strategy runs.
                System.loadLibrary(libraryName);
                return;
            } catch (Throwable ignore) {
            }
        }

        if (context != null && !TextUtils.isEmpty(libraryName)) {
            try {
                String dataDir = context.getApplicationInfo().dataDir;
                String path = dataDir + "/lib";
                // Builds an absolute path such as dataDir + "/lib/libsharedId.so", since
                // System.load needs the full file name rather than the bare library name.
                String fullFileName = path + File.separator + "lib" + libraryName + ".so";
                System.load(fullFileName);
                return;
            } catch (Throwable ignore) {
            }
        }

        // Reached only when both loads above failed, or when hostContext is null. The context
        // passed here may therefore be null.
        ErrorResults.loadLibrary(context, libraryName);
    }

    // Computed once and cached; an empty result is cached as "".
    public static String getNativeId() {
        if (cachedId != null) {
            return cachedId;
        }

        String result;
        try {
            // A Throwable from the first attempt leads to a second identical call. If that also
            // fails, the failure propagates to the caller and nothing is cached.
            result = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 100), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            result = new String(Coded.doCommand("".getBytes(StandardCharsets.UTF_8), 100), StandardCharsets.UTF_8);
        }
        // The empty case is cached too, so an empty native answer stays in place for every later
        // call in the process.
        if (!TextUtils.isEmpty(result)) {
            cachedId = result;
        }else {
            cachedId = "";
        }
        return cachedId;
    }

    public static boolean isNetworkConnected() {
        // Without the shared context there is nothing to query, so the method reports no
        // connection.
        if (applicationContext != null) {
            ConnectivityManager manager = (ConnectivityManager) applicationContext.getSystemService(NetworkUtils.doNativeCommand(new byte[] {}));
            if (manager != null) {
                try {
                    // Walks every known network and returns true at the first one whose state is
                    // CONNECTED. A failed lookup for one network just skips that network.
                    Network networks[] = manager.getAllNetworks();
                    NetworkInfo networkInfo;
                    if (networks != null) {
                        for (Network mNetwork : networks) {
                            networkInfo = null;
                            try {
                                networkInfo = manager.getNetworkInfo(mNetwork);
                            } catch (Exception ignored) {
                            }
                            if (networkInfo != null && NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                                return true;
                            }
                        }
                    }
                } catch (NoSuchMethodError e) {
                    // Reached when getAllNetworks is missing at runtime. It falls back to the
                    // older getAllNetworkInfo array and applies the same CONNECTED test.
                    NetworkInfo[] networkInfos;
                    try {
                        networkInfos = manager.getAllNetworkInfo();
                    } catch (Exception ignore) {
                        return false;
                    }
                    if (networkInfos == null) {
                        return false;
                    }
                    for (final NetworkInfo networkInfo2 : networkInfos) {
                        if (networkInfo2.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when networks exist but none of them is CONNECTED.
        return false;
    }

    // Waits through interrupts and restores the interrupt flag afterwards; other failures are rethrown unchecked.
    public static Object getFutureResult(Future future) {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException ie) {
                    interrupted = true;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions such as ExecutionException leave as they are, without a wrapper.
            // The throw keyword only satisfies the compiler, since sneakyThrow never returns.
            throw CoreUtils.<RuntimeException>sneakyThrow(t);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Returns a small code. It gives 0 when there is no manager or no usable connection, and 1
    // when Wi-Fi is connected or connecting. It gives 2, 3, 4 or 6 for groups of mobile subtypes.
    // For other mobile subtypes it gives 3 or 5, depending on the subtype name, and it gives -1
    // when any query throws.
    public static int getNetworkType(Context context) {
        ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(NetworkUtils.doNativeCommand(new byte[] {}));
        if (connectManager == null) {
            return 0;
        }

        try {
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {

                // Wi-Fi is checked before mobile, so a device with both up reports 1.
                NetworkInfo info = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null) {
                    NetworkInfo.State state = info.getState();
                    if (state != null &&
                            (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return 1;
                    }
                }

                NetworkInfo mobileInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null) {
                    NetworkInfo.State state = mobileInfo.getState();

                    String typeName = mobileInfo.getSubtypeName();
                    if (state != null
                            && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        // The switch reads the subtype of the active network, not of mobileInfo,
                        // while the default branch compares mobileInfo's subtype name. For
                        // example, a subtype of 7 returns 2, 13 returns 4 and 20 returns 6.
                        switch (activeNetInfo.getSubtype()) {
                            case 4:
                            case 1:
                            case 2:
                            case 7:
                            case 11:
                                return 2;
                            case 3:
                            case 6:
                            case 5:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                return 3;
                            case 13:
                                return 4;
                            case 20:
                                return 6;
                            default:
                                // Any of the three name matches gives 3; no match gives 5.
                                if (typeName.equalsIgnoreCase(NetworkUtils.doNativeCommand(new byte[] {})) || typeName.equalsIgnoreCase(NetworkUtils.doNativeCommand(new byte[] {})) || typeName.equalsIgnoreCase(NetworkUtils.doNativeCommand(new byte[] {}))) {
                                    return 3;
                                } else {
                                    return 5;
                                }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the block, including one from the name comparisons, ends here.
            return -1;
        }
        // Reached when there is no available active network, or when neither Wi-Fi nor mobile is
        // connected or connecting.
        return 0;
    }

    public abstract void onEvent(final String event);

    public static void logError(Throwable e) {
        // Writes an empty error line first, then the full stack trace under the same tag.
        Log.e("MMFile", "");
        Log.e("MMFile", Log.getStackTraceString(e));
    }

    // Binds arguments at positions 1..n, then conditions after them, and executes the statement.
    public static void bindStatementArguments(final SQLiteStatement statement, final Object[] arguments, final Object[] conditions) {
        // blobs counts the arguments, so conditions start at position blobs + 1. For two arguments
        // and one condition, the condition binds at position 3. arguments must not be null;
        // conditions may be.
        final int blobs = arguments.length;
        for (int i = 0; i < blobs; i++) {
            // A value of any type not listed below matches no branch and is not bound by this
            // call.
            final Object object = arguments[i];
            if (object == null) {
                statement.bindNull(i + 1);
            } else if (object instanceof Float) {
                // A Float is widened to double, a Boolean binds as 1 or 0, and a Date binds as its
                // epoch milliseconds from getTime.
                statement.bindDouble(i + 1, (float) object);
            } else if (object instanceof Double) {
                statement.bindDouble(i + 1, (Double) object);
            } else if (object instanceof String) {
                statement.bindString(i + 1, (String) object);
            } else if (object instanceof Integer) {
                statement.bindLong(i + 1, (Integer) object);
            } else if (object instanceof Long) {
                statement.bindLong(i + 1, (Long) object);
            } else if (object instanceof Boolean) {
                final boolean b = (boolean) object;
                statement.bindLong(i + 1, b ? 1L : 0L);
            } else if (object instanceof Date) {
                statement.bindLong(i + 1, ((Date) object).getTime());
            }
        }

        // Conditions use the same type mapping. The order of the checks differs, but this changes
        // nothing, because each value matches at most one instanceof test.
        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                final Object object = conditions[i];
                if (object == null) {
                    statement.bindNull(i + 1 + blobs);
                } else if (object instanceof String) {
                    statement.bindString(i + 1 + blobs, (String) object);
                } else if (object instanceof Float) {
                    statement.bindDouble( i + 1 + blobs, (float) object);
                } else if (object instanceof Double) {
                    statement.bindDouble(i + 1 + blobs, (Double) object);
                } else if (object instanceof Integer) {
                    statement.bindLong(i + 1 + blobs, (Integer) object);
                } else if (object instanceof Long) {
                    statement.bindLong(i + 1 + blobs, (Long) object);
                } else if (object instanceof Boolean) {
                    statement.bindLong(i + 1 + blobs, (Boolean) object ? 1L : 0L);
                } else if (object instanceof Date) {
                    statement.bindLong(i + 1 + blobs, ((Date) object).getTime());
                }
            }
        }

        // execute returns no rows or counts, so it suits statements such as INSERT, UPDATE or
        // DELETE. Their placeholder count must equal the arguments plus the conditions.
        statement.execute();
    }

    // Same binding as bindStatementArguments, for a greenDAO statement.
    public static void bindGreenDaoArguments(final DatabaseStatement statement, final Object[] arguments, final Object[] conditions) {
        // Same position rule here: the first condition binds at arguments.length + 1.
        final int blobs = arguments.length;
        for (int i = 0; i < blobs; i++) {
            final Object object = arguments[i];
            if (object == null) {
                statement.bindNull(i + 1);
            } else if (object instanceof Float) {
                statement.bindDouble(i + 1, (float) object);
            } else if (object instanceof Double) {
                statement.bindDouble(i + 1, (Double) object);
            } else if (object instanceof String) {
                statement.bindString(i + 1, (String) object);
            } else if (object instanceof Integer) {
                statement.bindLong(i + 1, (Integer) object);
            } else if (object instanceof Long) {
                statement.bindLong(i + 1, (Long) object);
            } else if (object instanceof Boolean) {
                final boolean b = (boolean) object;
                statement.bindLong(i + 1, b ? 1L : 0L);
            } else if (object instanceof Date) {
                statement.bindLong(i + 1, ((Date) object).getTime());
            }
        }

        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                final Object object = conditions[i];
                if (object == null) {
                    statement.bindNull(i + 1 + blobs);
                } else if (object instanceof String) {
                    statement.bindString(i + 1 + blobs, (String) object);
                } else if (object instanceof Float) {
                    statement.bindDouble( i + 1 + blobs, (float) object);
                } else if (object instanceof Double) {
                    statement.bindDouble(i + 1 + blobs, (Double) object);
                } else if (object instanceof Integer) {
                    statement.bindLong(i + 1 + blobs, (Integer) object);
                } else if (object instanceof Long) {
                    statement.bindLong(i + 1 + blobs, (Long) object);
                } else if (object instanceof Boolean) {
                    statement.bindLong(i + 1 + blobs, (Boolean) object ? 1L : 0L);
                } else if (object instanceof Date) {
                    statement.bindLong(i + 1 + blobs, ((Date) object).getTime());
                }
            }
        }

        statement.execute();
    }

    // Initializes the tiny data client on first use, then hands the item over for upload.
    public static void uploadTinyData(Context context, PushMessage data) {
        DebugLog.info("MiTinyDataClient.upload " + data.id);
        // The singleton is set up only while its context is null. Once a context is stored, later
        // calls go straight to upload and ignore their context argument.
        if (GeoBridgeWebView.getInstance().context == null) {
            final GeoBridgeWebView client = GeoBridgeWebView.getInstance();
            // With a null context, setup is skipped and only logged, yet upload below still runs
            // on the singleton.
            if (context == null) {
                DebugLog.error("context is null, MiTinyDataClientImp.init() failed.");
            } else {
                // The context is stored first because createConfig and init are called right after
                // it.
                client.context = context;
                client.config = GeoBridgeWebView.createConfig(context);
                client.init("");
            }
        }
        GeoBridgeWebView.getInstance().upload(data);
    }

    public boolean isAllowed(RequestParams upload) {
        // Accepts every request; a subclass may override this.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
