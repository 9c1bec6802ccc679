// Stand-in for Umeng Social SDK BaseShareContent: what is shared to one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private String title;
    private String shareContent;
    private String targetUrl;
    UMImage image;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareMedia(UMImage image) {
        this.image = image;
    }
}
