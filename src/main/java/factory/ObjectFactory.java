package factory;

/** Builds a fresh, empty instance of the type a JSON reader fills. */
public interface ObjectFactory {
    Object construct();
}
