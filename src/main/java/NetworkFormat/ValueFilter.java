package NetworkFormat;

/** Tells whether a value passes the filter. */
public interface ValueFilter {
    Boolean isStringOrNull(Object value);
}
