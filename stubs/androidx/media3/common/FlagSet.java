// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
package androidx.media3.common;

import java.util.BitSet;

public final class FlagSet {
    private final BitSet flags = new BitSet();

    public FlagSet(int... set) {
        for (int flag : set) {
            flags.set(flag);
        }
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
