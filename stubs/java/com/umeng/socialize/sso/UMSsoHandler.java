// Stand-in for Umeng Social SDK UMSsoHandler: a platform handler; addToSocialSDK registers it, so the
// platform can be chosen in the share panel.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public abstract class UMSsoHandler {
    private static final Map<SHARE_MEDIA, UMSsoHandler> REGISTERED = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

    public abstract SHARE_MEDIA getTarget();

    public void addToSocialSDK() {
        REGISTERED.put(getTarget(), this);
    }

    public static UMSsoHandler registered(SHARE_MEDIA target) {
        return REGISTERED.get(target);
    }
}
