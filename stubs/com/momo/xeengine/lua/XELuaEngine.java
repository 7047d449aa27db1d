// Stand-in for the XE engine's Lua runtime: no script runs; the short name c keeps the last script handed in,
// a keeps the script register.
package com.momo.xeengine.lua;

import com.momo.xeengine.script.XEScriptEngine;

public class XELuaEngine {
    public String lastScript;
    public String lastChunkName;
    public XEScriptEngine.XEScriptEngineRegister register;

    public static void c(XELuaEngine engine, String script, String chunkName) {
        engine.lastScript = script;
        engine.lastChunkName = chunkName;
    }

    public static void a(XELuaEngine engine, XEScriptEngine.XEScriptEngineRegister register) {
        engine.register = register;
    }
}
