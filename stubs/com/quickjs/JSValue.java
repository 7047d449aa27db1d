// Stand-in for QuickJS's value types: only the type a script result is asked for.
package com.quickjs;

public class JSValue {
    public enum TYPE {
        UNKNOWN,
        UNDEFINED
    }

    protected TYPE type = TYPE.UNKNOWN;

    public boolean isUndefined() {
        return type == TYPE.UNDEFINED;
    }
}
