package app.core.holder;

import Ia.k_2;

import Ya.d;

import app.ctccauth.CtccAuthManager;
import app.log.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds static state only. All four lazies are set up together when the class is first loaded.
 */
public abstract class SdkHolder {

    public static final k_2 clientLazy;

    public static final k_2 lazyFirst;

    public static final k_2 lazySecond;

    public static final k_2 lazyThird;

    public static final AtomicBoolean initialized;

    /**
     * Casts the clientLazy value; anything other than a LogUtil2 throws ClassCastException.
     */
    public static final LogUtil2 getClient() {
        return (LogUtil2) clientLazy.getValue();
    }

    /**
     * Mutable, and null until assigned.
     */
    public static CtccAuthManager sdkInstance;

    static {
        initialized = new AtomicBoolean(false);
        lazyFirst = d.k(ProviderFactory.FIRST);
        lazySecond = d.k(ProviderFactory.SECOND);
        lazyThird = d.k(ProviderFactory.THIRD);
        clientLazy = d.k(ProviderFactory.CLIENT);
    }
}
