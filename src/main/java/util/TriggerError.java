package util;

// Why an MWC trigger failed
public class TriggerError {
    public final int code;
    public final String message;

    public TriggerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
