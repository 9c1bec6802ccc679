// Stand-in for WeChat OpenSDK WXTextObject: text shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
