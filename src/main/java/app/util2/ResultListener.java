package app.util2;

// The device id's rules: when an id counts as set, and when two ids are the same
public interface ResultListener {
    boolean isNonEmpty(Object value);

    boolean isEqual(Object a, Object b);
}
