/*
 * Receives the response to an APPFlutterApi call and hands it, together with the captured text and
 * callback, to APPFlutterApi. Kind 0 uses deliverReply, and any other kind uses deliverResult.
 */
package com.talvetra.quanquan.platform;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.jvm.functions.Function1;

// Reply handler for APPFlutterApi calls; the kind selects which call
public final class FlutterApiReply implements BasicMessageChannel.Reply {
    public final int kind;
    public final Function1 callback;
    public final String text;

    /**
     * The arguments come in the order kind, text, callback, and text goes along with every
     * response.
     */
    public FlutterApiReply(int kind, String text, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void reply(Object response) {
        switch (kind) {
            case 0:
                APPFlutterApi.deliverReply(callback, this.text, response);
                break;
            default:
                APPFlutterApi.deliverResult(callback, this.text, response);
                break;
        }
    }
}
