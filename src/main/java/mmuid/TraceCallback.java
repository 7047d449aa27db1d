package mmuid;

/** Told each trace line of the device-id library. */
public interface TraceCallback {
    void onTrace(String line);
}
