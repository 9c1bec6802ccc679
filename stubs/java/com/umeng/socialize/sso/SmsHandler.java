// Stand-in for Umeng Social SDK SmsHandler: the handler of SMS.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsHandler extends UMSsoHandler {
    @Override
    public SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.SMS;
    }
}
