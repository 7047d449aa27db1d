// Stand-in for a QuickJS context: the scripts run on Rhino, a pure-Java JavaScript engine, in one
// global scope that is also reachable as `global`.
package com.quickjs;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSContext {
    private final ScriptableObject scope;

    public JSContext() {
        scope = (ScriptableObject) ContextFactory.getGlobal().call(cx -> {
            ScriptableObject global = cx.initStandardObjects();
            global.put("global", global, global);
            return global;
        });
    }

    /** Runs source and returns its value as Java sees it: null, Boolean, Integer, Double, String, or the JS object. */
    public Object evaluate(JSValue.TYPE expected, String source, String fileName) {
        try {
            return ContextFactory.getGlobal().call(cx -> {
                cx.setOptimizationLevel(-1);
                return toJava(cx.evaluateString(scope, source, fileName, 1, null));
            });
        } catch (RhinoException e) {
            throw new QuickJSScriptException(e.getMessage());
        }
    }

    /** The global named key, or null. */
    public Object get(String key) {
        return toJava(ScriptableObject.getProperty(scope, key));
    }

    private static Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof ConsString) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
        }
        return value;
    }
}
