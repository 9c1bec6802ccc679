package com.cmcc.aoe.event;

import java.util.HashMap;

/**
 * An event from an app: mSMSBody holds its app id(s), mPostData the data it posts and
 * mAppPushStatus the push switch per app id (1 = on).
 */
public class AOEAPPEvent extends AOEEvent {
    public String mSMSBody;
    public byte[] mPostData;
    public HashMap<String, Integer> mAppPushStatus;
}
