// Stand-in for the DTF face-verification SDK's flow starter: the document and face-client screens are not in this build.
package baseverify;

import android.content.Context;

import java.util.Map;

/**
 * Starts the next step of a verification session. The document (OCR) and face-client screens
 * belong to the face-verification SDK, which is not in this build, so neither starts: both answer
 * false and the caller goes on as if there were no next step.
 */
public final class FlowStarter {
    private FlowStarter() {
    }

    public static boolean startDocFlow(Context context, Map params) {
        return false;
    }

    public static boolean startClientFlow(Context context, Map params) {
        return false;
    }
}
