package com.cmcc.aoe.richpush;

import java.io.Serializable;

/**
 * A rich push message of the message box: its id, title, text, page URL and kind (0 text,
 * 1 image, 2 video, else advanced).
 */
public class AOERichMessageData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mMsgId;
    public String mMsgTitle;
    public String mMsgText;
    public String mMsgUrl;
    public int mType;
}
