/*
 * Routes one kind of SDKMMSecurityAPI channel message to its Companion handler, passing the bound
 * api, the message and the reply unchanged; nothing here reads the message or replies itself. One
 * instance serves one message type, fixed at construction.
 */
package com.talvetra.quanquan.platform;

import io.flutter.plugin.common.BasicMessageChannel;

// Dispatches SDKMMSecurityAPI channel messages to the handler selected by kind
public final class SecurityMessageHandler implements BasicMessageChannel.MessageHandler {

    public final int kind;
    public final SDKMMSecurityAPI api;

    public SecurityMessageHandler(SDKMMSecurityAPI api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Kinds 0 to 6 map to fixed handlers; for example, kind 3 calls handleGetMmuid. Any other
        // value, 7 or negative included, calls handleSaveImage. Each branch returns directly,
        // which ends onMessage just as break would.
        switch (kind) {
            case 0:
                SDKMMSecurityAPI.Companion.handleSaveVideo(api, message, reply);
                return;
            case 1:
                SDKMMSecurityAPI.Companion.handleInitSdk(api, message, reply);
                return;
            case 2:
                SDKMMSecurityAPI.Companion.handleUploadPostBodyInfo(api, message, reply);
                return;
            case 3:
                SDKMMSecurityAPI.Companion.handleGetMmuid(api, message, reply);
                return;
            case 4:
                SDKMMSecurityAPI.Companion.handleGetMmuidV3(api, message, reply);
                return;
            case 5:
                SDKMMSecurityAPI.Companion.handleGetCaid(api, message, reply);
                return;
            case 6:
                SDKMMSecurityAPI.Companion.handleGetAppleStoreAsaToken(api, message, reply);
                return;
            default:
                SDKMMSecurityAPI.Companion.handleSaveImage(api, message, reply);
        }
    }
}
