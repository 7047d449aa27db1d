package values;

// Where the device id is kept
public interface ValueSource {
    String getDeviceId();

    void saveDeviceId(Object id);
}
