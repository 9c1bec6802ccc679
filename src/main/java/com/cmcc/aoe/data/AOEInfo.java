package com.cmcc.aoe.data;

import java.io.Serializable;

/**
 * Device and server data that every app carrying the SDK shares (sent to them with
 * com.aoe.action.INTERNAL_SYNC).
 */
public class AOEInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String mLid;
    public String mIMSI;
    public String mAOPVersion;
    public String mAOIAddress;
    public int mAOIPort = -1;
    public int mAOISSLPort = -1;
    public String mLogUrlAddress;
}
