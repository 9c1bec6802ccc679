package com.cmcc.aoe.data;

/**
 * One row of the app info table: an app that registered with the AOE service and its token.
 */
public class AOEAppInfo
{
    public String mAppid;
    public String mPackageName;
    public String mProvider;
    public String mVersion;
    public String mToken;
    public int mFlag;
    /**
     * True when the app is gone from the device and its row is to be deleted by syncAppInfo.
     */
    public boolean mDeleteFlag;
}
