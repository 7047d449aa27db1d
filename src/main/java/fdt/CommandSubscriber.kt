/*
 * On receiving a target string, records it in FdtManager, marks the connection open in FdtManager
 * and UrlUtils, installs event dispatchers and broadcasts an fdt_connect event to native. It then
 * applies each command from the constructor list. Recognized commands turn on WebView debugging,
 * open a WebSocket to the target, turn on log forwarding, or map a host for debug DNS; any other
 * command is ignored. Errors go to FdtManager.connectCallback with code 2.
 */
package fdt

import app.ctccauth.CtccAuthManager
import hostservice.HostService
import app.push.core.ConcurrentRegistry
import app.subscriber.BaseCompletionSubscriber
import app.util2.AppHelper
import app.util2.UrlUtils
import app.util3.AppSdkHelper
import com.normelix.mk.fdt.globalevent.FDTEventManager
import java.net.URI

internal class CommandSubscriber(private val commands: ArrayList<String>) :
    BaseCompletionSubscriber<String>() {

    override fun onNext(t: String) {
        // fdtTarget must be set first, because the "ws" branch reads it for the empty check and
        // again for the query string.
        FdtManager.fdtTarget = t
        FdtManager.open = true
        UrlUtils.fdtConnected = true
        UrlUtils.connectListener = FdtEventDispatcher()
        UrlUtils.dataListener = FdtEventDispatcher()
        UrlUtils.errorListener = FdtEventDispatcher()
        val eventManager = CtccAuthManager.getInstance()
        val event = FDTEventManager.Event("fdt_connect")
        event.destinationEvents = arrayOf("native")
        eventManager.broadcastFdtEvent(event)

        // Commands run in list order, and a repeated command runs again.
        for (command in commands) {
                when (command) {
                    "androidDebug" -> {
                        AppSdkHelper.logInfo("FDTManager", "FDTManager openWebViewDebug")
                        FdtManager.openWebViewDebug = true
                    }
                    "ws" -> {
                        // An empty target reports code 2 and opens no socket.
                        if (FdtManager.fdtTarget.length == 0) {
                            FdtManager.connectCallback?.onConnectResult(2, "mac地址为空")
                            AppSdkHelper.logInfo("FDTManager", "FDTManager connectWebSocket mac is null")
                        } else {
                            val dispatcher = FdtEventDispatcher()
                            val macAddress = FdtManager.fdtTarget
                            AppHelper.socketListener = dispatcher
                            val current = AppHelper.socketClient
                            // An already connected client is kept and reported with code 1, so
                            // repeating "ws" does not open a second socket.
                            if (current != null && current.connected) {
                                FdtManager.connectCallback?.onConnectResult(1, "设备已连接")
                            } else {
                                // A client that exists but is not connected is closed and cleared
                                // before the new one replaces it.
                                current?.close()
                                AppHelper.socketClient = null
                                // The target is appended unencoded as the target query parameter.
                                // The URI constructor below throws URISyntaxException if it holds
                                // characters that are illegal in a URI.
                                val wsUrl = FdtManager.wsUrl + "?target=" + macAddress
                                AppSdkHelper.logInfo("FDTWebSocketManager", "wsUrl:$wsUrl")
                                val client = FdtWebSocketClient(URI(wsUrl))
                                AppHelper.socketClient = client
                                // This is the library's lost-connection check in seconds, set
                                // before connect() so that it applies to this connection.
                                client.connectionLostTimeout = 20
                                AppHelper.socketClient?.listener = FdtEventDispatcher()
                                AppSdkHelper.logInfo("FDTManager", "connectWebSocket connect")
                                AppHelper.socketClient?.connect()
                            }
                        }
                    }
                    "log" -> {
                        AppSdkHelper.logInfo("FDTManager", "FDTManager openMKLogSendFDT")
                        // An existing log listener is kept rather than replaced.
                        if (UrlUtils.logListener == null) {
                            UrlUtils.logListener = FdtEventDispatcher()
                        }
                        UrlUtils.logOpen = true
                    }
                    "DNS" -> {
                        val ip = FdtManager.debugIp
                        AppSdkHelper.logInfo("FDTManager", "FDTManager openDebugDNS ip:$ip")
                        // Maps the host to FdtManager.debugIp. Nothing is mapped when no resolver
                        // is set.
                        HostService.sdkInitListener?.addHost("local.m.example", ip)
                        FdtManager.debugDnsOpen = true
                    }
                    else -> {

                    }
                }

        }
    }


    override fun onError(error: Throwable?) {
        val registry = ConcurrentRegistry.registry
        AppSdkHelper.logInfo("FDTManager", "sendInfoToFDT 发送token凭证失败:" + error?.message)
        // A ReportType error passes its own message through, which becomes "null" if the message
        // is null. Any other error gets a token-check failure prefix.
        if (error is ReportType) {
            FdtManager.connectCallback?.let {
                it.onConnectResult(2, error.message.toString())
            }
        } else {
            FdtManager.connectCallback?.let {
                it.onConnectResult(
                    2,
                    "校验token凭证失败:" + error?.message
                )
            }
        }
    }


}
