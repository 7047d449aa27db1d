package error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.device2.CoreUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodedExceptionTest {
    @Test
    public void messagesComeFromPinnedStringsAndCarryTheCode() {
        CoreUtils.applicationContext = RuntimeEnvironment.getApplication();
        CodedException coded = new CodedException(42);
        assertEquals(42, coded.code);
        assertTrue(coded.getMessage().startsWith("Operation failed with code"));
        assertTrue(coded.toString().startsWith(CodedException.class.getName()) && coded.toString().contains("42"));
        assertEquals("Operation failed", new ReasonException(new RuntimeException("x")).getMessage());
    }
}
