// Stand-in for the WeChat OpenSDK: a file shared to WeChat by its path or content URI.
package com.tencent.mm.opensdk.modelmsg;

public final class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
