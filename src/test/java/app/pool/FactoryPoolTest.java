package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolTest {
    @Test
    public void reusesResetInstancesAndMarksPooledState() {
        FactoryPool pool = new FactoryPool(new Pools.SynchronizedPool<>(2), new ListFactory(), new ListResetter());
        List<String> list = (List<String>) pool.acquire();
        list.add("x");
        assertTrue(pool.release(list));
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());

        PoolState state = new PoolState();
        FactoryPool handlers = FactoryPools.newPool(1, () -> (ChannelMessageHandler) () -> state);
        Object handler = handlers.acquire();
        handlers.release(handler);
        assertTrue(state.released);
        handlers.acquire();
        assertFalse(state.released);
    }
}
