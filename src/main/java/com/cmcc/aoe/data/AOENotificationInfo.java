package com.cmcc.aoe.data;

import android.graphics.Bitmap;

/**
 * What the SDK needs to show its own notification for a push of Deliver-Type 2 to 5.
 */
public class AOENotificationInfo
{
    public int mType;
    /**
     * The Deliver-Property JSON of the push.
     */
    public String mProperty;
    public String mAppid;
    public String mMsgId;
    public String mTaskId;
    public Bitmap mBitmap;
}
