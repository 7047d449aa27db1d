package digest;

import java.security.MessageDigest;

/** Adds an option's value to a cache-key digest. */
public interface DigestUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
