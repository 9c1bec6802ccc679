package com.cmcc.aoe.event;

/**
 * Result of a POST for the service: the code, the app and the posted data.
 */
public class AOEPostEvent extends AOEEvent {
    public int mError;
    public String mPostAppId;
    public byte[] mBuff;
}
