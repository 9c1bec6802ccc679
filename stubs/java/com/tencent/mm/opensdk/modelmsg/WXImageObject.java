// Stand-in for WeChat OpenSDK WXImageObject: an image file shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    // The SDK's constructor compresses the bitmap into the object's image data; nothing is sent here.
    public WXImageObject(Bitmap bitmap) {
    }
}
