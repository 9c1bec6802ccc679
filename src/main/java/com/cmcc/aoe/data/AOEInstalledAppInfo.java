package com.cmcc.aoe.data;

public class AOEInstalledAppInfo
{
    public String mPkgName;
    public String mAppName;
    public String mVersion;
}
