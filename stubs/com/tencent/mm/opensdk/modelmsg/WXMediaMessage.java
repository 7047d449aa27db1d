// Stand-in for the WeChat OpenSDK: a message shared to WeChat, holding one media object.
package com.tencent.mm.opensdk.modelmsg;

public final class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
