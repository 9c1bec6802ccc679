/*
 * Plain holder of OS and version strings, an IMEI, and mFlag, which takes FLAG_ALL_APP,
 * FLAG_ADD_APP or FLAG_DELETE_APP.
 */
package com.cmcc.aoe.data;

public class AOEInstalledAppHeadInfo
{
    public static final int FLAG_ALL_APP = 0;
    public static final int FLAG_ADD_APP = 1;
    public static final int FLAG_DELETE_APP = 2;
    public String mOsVersion;// 终端操作系统
    public String mAoeVersion;
    public int mFlag;
    public String mImei;
}
