/*
 * Lazily creates one process-wide SecureRandom with double-checked locking and hands the same
 * object to every caller.
 */
package crypto.random;

import java.security.SecureRandom;

public abstract class SecureRandoms {

    /**
     * Volatile, so a thread on the unlocked fast path sees a fully built instance.
     */
    public static volatile SecureRandom instance = null;
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static SecureRandom getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SecureRandoms.class) {
            // Re-check under the lock so two racing threads never both create one.
            if (instance == null) {
                instance = new SecureRandom();
            }
            return instance;
        }
    }
}
