package com.cmcc.aoe.statemachine.message;

/**
 * REG to the AOI server; mEventType is the event that caused it, mAccepted the app ids.
 */
public class AOERegMsg extends AOEMessage {
    public int mEventType;
    public boolean mHasPhoneCard;
    public String mID;
    public String mIMSI;
    public String mAPN;
    public String mAccepted;
    public String mUA;
}
