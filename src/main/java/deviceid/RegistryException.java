package deviceid;

// The vendor id provider gave no id
public final class RegistryException extends Exception {
    public RegistryException(String message) {
        super(message);
    }
}
