package collections;

/** Map helpers. */
public final class MapUtils {

    private MapUtils() {
    }

    /** Initial capacity for a hash table that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return (int) (expectedSize / 0.75f + 1.0f);
    }
}
