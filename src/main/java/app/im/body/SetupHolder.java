package app.im.body;

/**
 * Interface fields are implicitly public static final, so initApi always aliases INSTANCE.
 */
public interface SetupHolder {
    // InitApiSetup is an object (singleton)
    InitApiSetup initApi = InitApiSetup.INSTANCE;
}
