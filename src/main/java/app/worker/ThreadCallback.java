package app.worker;

/** Turns one value into the next. */
public interface ThreadCallback {
    Object apply(Object input) throws Exception;
}
