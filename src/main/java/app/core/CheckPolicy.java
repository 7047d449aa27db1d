package app.core;

/** Where a package lookup may look: LOCAL_ONLY takes only the packages already on the device. */
public enum CheckPolicy {
    LOCAL_ONLY
}
