/*
 * Set-membership filter with a mode switch; acceptsIn tests a set passed in, while accepts tests
 * the inherited values.
 */
package filter.sets;

import filter.core.SetFilter;

import java.util.HashMap;
import java.util.HashSet;

public final class NegatableSetFilter extends SetFilter {
    public final int mode; // 0: 不在集合中时匹配, 其他: 在集合中时匹配

    public NegatableSetFilter(HashSet set, HashMap map, int mode) {
        super(set, map);
        this.mode = mode;
    }

    @Override
    public final boolean acceptsIn(String flake, HashSet set) {
        switch (mode) {
            // E.g. mode 0 with set {a}: b is accepted and a is rejected; any other mode reverses
            // both results.
            case 0: return !set.contains(flake);
            default: return set.contains(flake);
        }
    }

    @Override
    public final boolean accepts(String flake) {
        switch (mode) {
            case 0: return !values.contains(flake);
            default: return values.contains(flake);
        }
    }
}
