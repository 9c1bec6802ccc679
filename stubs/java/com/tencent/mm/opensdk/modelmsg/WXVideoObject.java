// Stand-in for WeChat OpenSDK WXVideoObject: a video shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
