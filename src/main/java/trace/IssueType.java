package trace;

/** The kind of slow-method issue a trace plugin reports under "detail". */
public enum IssueType {
    NORMAL,
    SPECIAL_EVIL_METHOD,
    SPECIAL_EVIL_METHOD_JAVA_STACK,
    SPECIAL_EVIL_METHOD_NATIVE_STACK
}
