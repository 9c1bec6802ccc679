// Stand-in for Umeng Social SDK SHARE_MEDIA: the share targets, with the name the share panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    EMAIL("邮件"), SMS("短信"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"),
    TENCENT("腾讯微博");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
