/*
 * Contract for a script bridge: bind to a worker and DNS, send events with a callback, look up
 * values, call functions.
 */
package app.bridge;

import events.ResultCallback;

import net.jalvovia.CustomDns;

import org.json.JSONObject;

public interface ScriptBridge {
    ScriptBridge bind(ValueUtils worker, CustomDns customDns);

    void sendEvent(ReportType reportType, String workerId, JSONObject data, ResultCallback callback);

    Object lookup(String key);

    Object callFunction(String name, String arg);
}
