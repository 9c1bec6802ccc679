// Stand-in for Umeng Social SDK UMQQSsoHandler: the handler of QQ, with the link QQ shares open.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
    String targetUrl;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.QQ;
    }
}
