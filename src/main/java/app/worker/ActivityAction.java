package app.worker;

/** Work that gives a value when it is asked for it. */
public interface ActivityAction {
    Object get() throws Exception;
}
