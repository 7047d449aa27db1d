package request;

/** Tells whether a request that was retried count times over duration ms has expired. */
public interface Request2 {
    boolean isExpired(int count, long duration);
}
