package oaid;

/** A vendor id service could not give the OAID. */
public class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }
}
