/*
 * Builds FactoryPools backed by a SynchronizedPool that keeps at most size idle objects, with
 * every pool sharing the single noOpResetter instance.
 */
package app.pool;

import androidx.core.util.Pools;

import app.push.jobs.EnumLookupHelper;

public abstract class FactoryPools {

    public static final EnumLookupHelper noOpResetter = new EnumLookupHelper();

    public static FactoryPool newPool(final int size, final Factory factory) {
        final Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        final EnumLookupHelper resetter = noOpResetter;
        return new FactoryPool(pool, factory, resetter);
    }
}
