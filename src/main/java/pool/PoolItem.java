package pool;

// A reusable buffer of a pool: what it carries and what it produced
public final class PoolItem {
    public Object data;
    public Object result;
}
