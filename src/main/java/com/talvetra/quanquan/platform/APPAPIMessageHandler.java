/*
 * Routes one kind of APPAPI channel message to its Companion handler, passing the bound api, the
 * raw message and the reply through unchanged. Each instance is fixed to one api and one kind at
 * construction, so every message type needs its own instance. Nothing here reads the message or
 * sends a reply itself.
 */
package com.talvetra.quanquan.platform;

import io.flutter.plugin.common.BasicMessageChannel;

// Dispatches APPAPI channel messages to the handler selected by kind
public final class APPAPIMessageHandler implements BasicMessageChannel.MessageHandler {

    public final int kind;
    public final APPAPI api;

    public APPAPIMessageHandler(APPAPI api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Kinds 0 to 9 map to fixed handlers; for example, kind 6 calls handleLogin. Any other
        // value, such as 10 or -1, falls to handleAreNotificationsEnabled.
        switch (kind) {
            case 0:
                APPAPI.Companion.handleInitAPP(api, message, reply);
                break;
            case 1:
                APPAPI.Companion.handleRequestATTrackingPermission(api, message, reply);
                break;
            case 2:
                APPAPI.Companion.handleStartObservingApplicationLifecycle(api, message, reply);
                break;
            case 3:
                APPAPI.Companion.handleGetChannelId(api, message, reply);
                break;
            case 4:
                APPAPI.Companion.handleGetOAID(api, message, reply);
                break;
            case 5:
                APPAPI.Companion.handleInitOAID(api, message, reply);
                break;
            case 6:
                APPAPI.Companion.handleLogin(api, message, reply);
                break;
            case 7:
                APPAPI.Companion.handleLogout(api, message, reply);
                break;
            case 8:
                APPAPI.Companion.handleCheckPurchase(api, message, reply);
                break;
            case 9:
                APPAPI.Companion.handleUpdateNotificationBadge(api, message, reply);
                break;
            default:
                APPAPI.Companion.handleAreNotificationsEnabled(api, message, reply);
                break;
        }
    }
}
