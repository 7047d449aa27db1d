/*
 * Callbacks for one request's life: when it starts, when its response is parsed into an AppConfig
 * with a trace id and map, and when it fails, with log level and module.
 */
package network;

import app.update.AppConfig;
import app.update.BridgeMessage;
import app.update.UpdateState;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log.LogLevel;
import app.log.LogModuleType;

public interface RequestListener {
    /*开始请求*/
    void onRequestStart(BridgeMessage bridgeMessage, UpdateState updateState);

    /*响应解析成功*/
    void onDataParsed(String traceId, AppConfig appConfig, LinkedHashMap map);

    /*请求异常*/
    void onRequestError(int index, String text, Throwable throwable, Map globalTags, LogLevel logLevel, LogModuleType moduleType);
}
