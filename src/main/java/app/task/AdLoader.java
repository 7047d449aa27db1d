package app.task;

// Loads a Kuaishou ad for the mediation SDK and tells its callback the result
public class AdLoader {
    public Callback callback;
    public Object slot;
    public Object slotValues;

    public interface Callback {
        void notifyAdFailed(int code, String message);

        void notifyAdSuccess(Object ad, Object slotValues);
    }
}
