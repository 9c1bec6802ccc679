package com.cmcc.aoe.statemachine.message;

/**
 * The Deliver-Property JSON of a NOTIFY, decoded.
 */
public class AOENotiMsgProperty {
    public int mNotificationType;
    public String mImage;
    public String mText;
    public boolean mIsRing;
    public boolean mIsVibrate;
    public String mUrl;
    public String mTitle;
    public int mType;
    public String mContent;
    public String mOpenPage;
    public String mAppName;
}
