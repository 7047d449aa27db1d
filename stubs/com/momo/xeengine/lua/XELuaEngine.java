// Stand-in for the XE engine's Lua runtime: no script runs; the short name c keeps the last script handed in.
package com.momo.xeengine.lua;

public class XELuaEngine {
    public String lastScript;
    public String lastChunkName;

    public static void c(XELuaEngine engine, String script, String chunkName) {
        engine.lastScript = script;
        engine.lastChunkName = chunkName;
    }
}
