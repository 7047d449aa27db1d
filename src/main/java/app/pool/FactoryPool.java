/*
 * Wraps a SynchronizedPool so that acquire never hands back null, because the factory builds a
 * fresh instance whenever the pool is empty. On release, the resetter runs on the instance before
 * it goes back into the pool. For ChannelMessageHandler instances, the released flag on their
 * state is cleared on acquire and set on release, so the flag tracks whether the object is in use.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {

    public final Pools.SynchronizedPool pool;
    public final Factory factory;
    public final Resetter resetter;

    public FactoryPool(final Pools.SynchronizedPool pool, final Factory factory, final Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object bridge = pool.acquire();
        if (bridge == null) {
            bridge = factory.create();
            // Each creation is logged only when the FactoryPools tag is enabled at VERBOSE level.
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + bridge.getClass());
            }
        }
        if (bridge instanceof ChannelMessageHandler) {
            ((ChannelMessageHandler) bridge).getState().released = false;
        }
        return bridge;
    }

    @Override
    public final boolean release(final Object instance) {
        if (instance instanceof ChannelMessageHandler) {
            ((ChannelMessageHandler) instance).getState().released = true;
        }
        resetter.reset(instance);
        // Returns false when the pool is already full; in that case the instance has still been
        // reset and flagged as released.
        return pool.release(instance);
    }
}
