// Stand-in for the WeChat OpenSDK: the request that shares a message to a WeChat scene.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    public static final class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
