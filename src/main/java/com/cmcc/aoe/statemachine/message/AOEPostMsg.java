package com.cmcc.aoe.statemachine.message;

public class AOEPostMsg extends AOEMessage {
    public String mDst;
    public String mDstAPPID;
    public String mContentEncoding;
    public byte[] mContent;
}
