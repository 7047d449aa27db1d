package registry;

// A failure while reading from a registered service
public class RegistryException extends RuntimeException {
    public RegistryException(Throwable cause) {
        super(cause);
    }
}
