// Stand-in for WeChat OpenSDK WXImageObject: an image file shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
