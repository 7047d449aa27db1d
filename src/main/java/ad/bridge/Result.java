package ad.bridge;

// The value that Callback2.onResult2 receives: the answer packet of the push connection
public final class Result {
    /** The answer's header: its error code (0: none) and the command it answers, such as "PING". */
    public static final class Header {
        public int code;
        public String command;
    }

    public final Header header = new Header();
}
