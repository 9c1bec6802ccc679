// Stand-in for Umeng Social SDK TencentWBSsoHandler: the handler of TENCENT.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {
    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.TENCENT;
    }
}
