// Stand-in for Umeng Social SDK SinaSsoHandler: the handler of SINA.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.SINA;
    }
}
