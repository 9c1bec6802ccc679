// Stand-in for Umeng Social SDK QZoneSsoHandler: the handler of QZONE.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(android.app.Activity activity, String appId, String appKey) {
    }

    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.QZONE;
    }
}
