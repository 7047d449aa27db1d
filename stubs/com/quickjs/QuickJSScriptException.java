// Stand-in for QuickJS's script error.
package com.quickjs;

public class QuickJSScriptException extends RuntimeException {
    public QuickJSScriptException(String message) {
        super(message);
    }
}
