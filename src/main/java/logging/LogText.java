package logging;

import com.mediation.log.MediationLogger;

public final class LogText {
    // Ends the line with value, logs it under tag, and starts the next line with nextLabel
    public static StringBuilder appendLog(StringBuilder line, Object value, String tag, String nextLabel) {
        MediationLogger.info(tag, line.append(value).toString());
        return new StringBuilder(nextLabel);
    }
}
