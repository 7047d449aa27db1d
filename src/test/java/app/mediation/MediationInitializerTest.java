package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationInitializerTest {
    public static SparseArray<Object> received;

    public static final class Adapter implements Function<SparseArray<Object>, Object> {
        public Object apply(SparseArray<Object> call) {
            received = call;
            return null;
        }
    }

    private static SparseArray<Object> init(String adapterClass) {
        SparseArray<Object> call = new SparseArray<>();
        call.put(-99999987, 8100);
        call.put(-99999985, Boolean.class);
        call.put(8003, "gdt");
        call.put(8010, adapterClass);
        return call;
    }

    @Test
    public void initLoadsTheNamedAdapterAndHandsItTheInitValues() {
        SparseArray<Object> call = init(Adapter.class.getName());
        assertEquals(true, new MediationInitializer().apply(call));
        assertEquals(8240, received.get(-99999987));
        assertEquals(call, received.get(8424));
        assertEquals(false, new MediationInitializer().apply(init("no.such.Adapter")));
        call.put(-99999987, 8101);
        assertNull(new MediationInitializer().apply(call));
    }
}
