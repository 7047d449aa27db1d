// Stand-in for the DTF face-verification SDK's manager: which verify results were already handled.
package facecore;

import com.dtf.face.config.ProtocolContent;

import java.util.HashSet;
import java.util.Set;

public final class FaceManager {
    private static final FaceManager INSTANCE = new FaceManager();

    private final Set<String> handled = new HashSet<>();

    /** The steps of the running session, whether document verification is on, and the last response sent back. */
    public ProtocolContent protocolContent;
    public boolean docVerifyEnabled;
    public String responseMessage;
    public String responseCode;
    /** How many times the card reading was started, as text for the session log, and the UI options the app passed. */
    public String nfcReadCount;
    public Object uiConfig;

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    /** True when a result for this token and step was already handled; otherwise marks it handled. */
    public synchronized boolean isVerifyResultHandled(long elapsedMs, String token, String step) {
        return !handled.add(token + "|" + step);
    }

    public ProtocolContent getProtocolContent() {
        return protocolContent;
    }

    public Object getUiConfig() {
        return uiConfig;
    }

    public boolean isDocVerifyEnabled() {
        return docVerifyEnabled;
    }

    public void sendResponse(String message, String code) {
        responseMessage = message;
        responseCode = code;
    }
}
