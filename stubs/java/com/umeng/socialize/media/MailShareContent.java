// Stand-in for Umeng Social SDK MailShareContent: the content shared by mail.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class MailShareContent extends BaseShareContent {
    public MailShareContent(UMImage image) {
        this.image = image;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.EMAIL;
    }
}
