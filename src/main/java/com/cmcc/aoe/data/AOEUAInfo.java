/*
 * Plain holder of device and version strings plus a token list, with a toString that lists every
 * field.
 */
package com.cmcc.aoe.data;

import java.util.ArrayList;

public class AOEUAInfo
{
    public String mOSVersion;// 终端操作系统
    public String mAoeVersion;
    public String mDeviceType;
    public String mImei;
    public String mImsi;
    public String mScreen;
    public String mBrand;
    public String mManufactory;
    /**
     * Starts empty rather than null, so toString prints [] and callers can add tokens without
     * creating the list; unset string fields print as null.
     */
    public ArrayList<String> mTokens = new ArrayList<String>();

    @Override
    public String toString()
    {
        return "AOEUAInfo [mOSVersion=" + mOSVersion + ", mAoeVersion="
             + mAoeVersion + ", mDeviceType=" + mDeviceType + ", mImei=" + mImei
             + ", mImsi=" + mImsi + ", mScreen=" + mScreen + ", mBrand=" + mBrand
             + ", mManufactory=" + mManufactory + ", mTokens=" + mTokens
             + "]";
    }

}
