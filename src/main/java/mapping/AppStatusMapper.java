package mapping;

/**
 * Int-valued enums: their values in declaration order, numbered from 1.
 */
public final class AppStatusMapper {
    /** The values 1 to count of an enum with count entries. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The position (from 0) of such a value: 1 gives 0, 2 gives 1, and so on. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
