package filter.core;

import java.util.HashMap;
import java.util.HashSet;

/** Filter of names against a set of values. */
public abstract class SetFilter {
    public final HashSet values;
    public final HashMap map;

    public SetFilter(HashSet values, HashMap map) {
        this.values = values;
        this.map = map;
    }

    /** Whether the name passes against the given set. */
    public abstract boolean acceptsIn(String name, HashSet set);

    /** Whether the name passes against {@link #values}. */
    public abstract boolean accepts(String name);
}
