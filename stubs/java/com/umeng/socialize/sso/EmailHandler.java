// Stand-in for Umeng Social SDK EmailHandler: the handler of EMAIL.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class EmailHandler extends UMSsoHandler {
    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.EMAIL;
    }
}
