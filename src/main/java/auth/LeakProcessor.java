package auth;

import java.util.UUID;

public final class LeakProcessor {
    // A new request sequence id
    public static String generateSeq() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
