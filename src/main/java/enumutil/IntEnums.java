package enumutil;

// Int-valued enum constants: values(n) lists the codes 1..n
public final class IntEnums {
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
