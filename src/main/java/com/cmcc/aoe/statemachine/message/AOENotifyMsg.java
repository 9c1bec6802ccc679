package com.cmcc.aoe.statemachine.message;

import android.graphics.Bitmap;

/**
 * NOTIFY: its headers, its content, and what the SDK fetched for it (rich HTML, image).
 */
public class AOENotifyMsg extends AOEMessage {
    public String mSRC;
    public String mSrcSP;
    public String mSPName;
    public String mDstAPPID;
    public String mMsgId;
    public String mTaskId;
    public String mContentEncoding;
    public int mDeliverType;
    public String mDeliverProperty;
    public String mContent;
    public byte[] mRichMsgHtmlData;
    public Bitmap mNotiBitmap;
}
