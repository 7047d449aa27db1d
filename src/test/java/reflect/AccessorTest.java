package reflect;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

public class AccessorTest {
    private static final class Holder {
        private final String secret = "s";
    }

    @Test
    public void opensPrivateFieldOnThisRuntime() throws Exception {
        Field field = Holder.class.getDeclaredField("secret");
        Accessor.instance.makeAccessible(field);
        assertEquals(ModernAccessor.class, Accessor.instance.getClass());
        assertEquals("s", field.get(new Holder()));
    }
}
