package random;

/** Marsaglia's xorwow generator: five words of xorshift state plus a Weyl sequence (addend). */
public final class XorShiftRandom {
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    public int nextInt() {
        int t = x;
        t = t ^ (t >>> 2);
        x = y;
        y = z;
        z = w;
        int v0 = v;
        w = v0;
        t = (t ^ (t << 1)) ^ v0 ^ (v0 << 4);
        v = t;
        addend += 362437;
        return t + addend;
    }

    private int nextBits(int bitCount) {
        return (nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    /** Uniform in [0, 1), from 53 random bits. */
    public double nextDouble() {
        long bits = ((long) nextBits(26) << 27) + nextBits(27);
        return bits / (double) (1L << 53);
    }
}
