package functional;

/** A function of one value. */
public interface Function4 {
    Object apply(Object value);
}
