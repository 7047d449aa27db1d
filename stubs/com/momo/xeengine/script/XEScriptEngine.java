// Stand-in for the XE engine's script engine: only the register type that a Lua engine keeps.
package com.momo.xeengine.script;

public class XEScriptEngine {
    public interface XEScriptEngineRegister {
    }
}
