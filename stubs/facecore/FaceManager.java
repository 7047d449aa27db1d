// Stand-in for the DTF face-verification SDK's manager: which verify results were already handled.
package facecore;

import java.util.HashSet;
import java.util.Set;

public final class FaceManager {
    private static final FaceManager INSTANCE = new FaceManager();

    private final Set<String> handled = new HashSet<>();

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    /** True when a result for this token and step was already handled; otherwise marks it handled. */
    public synchronized boolean isVerifyResultHandled(long elapsedMs, String token, String step) {
        return !handled.add(token + "|" + step);
    }
}
