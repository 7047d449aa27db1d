/*
 * Keeps process-wide SDK singletons: four Lazy providers built from ProviderFactory constants, an
 * initialized flag that starts false, and a mutable CtccAuthManager reference. Each Lazy computes
 * its value on its first getValue, and getClient casts the clientLazy value to LogUtil2.
 */
package app.core.holder;

import kotlin.Lazy;
import kotlin.LazyKt;

import sink.ConsoleSink;

import app.ctccauth.CtccAuthManager;
import app.log.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SdkHolder {

    public static final Lazy clientLazy;

    public static final Lazy lazyFirst;

    public static final Lazy<ConsoleSink> consoleSink;

    public static final Lazy lazyThird;

    public static final AtomicBoolean initialized;

    public static final LogUtil2 getClient() {
        return (LogUtil2) clientLazy.getValue();
    }

    public static CtccAuthManager sdkInstance;

    static {
        initialized = new AtomicBoolean(false);
        lazyFirst = LazyKt.lazy(ProviderFactory.LISTENER_BROADCASTER);
        consoleSink = (Lazy) LazyKt.lazy(ProviderFactory.CONSOLE_SINK);
        lazyThird = LazyKt.lazy(ProviderFactory.FILE_SINK);
        clientLazy = LazyKt.lazy(ProviderFactory.LOG_UTIL);
    }
}
