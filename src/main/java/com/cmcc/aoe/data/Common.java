package com.cmcc.aoe.data;

import android.os.Environment;

/**
 * State and settings shared by the AOE service, its state machine and the SDK.
 */
public class Common
{
    public static final String AOP_TAG = "AOP/1.0";
    /**
     * Setting that replaces the fixed IP addresses of the code (for runs and tests: 127.0.0.1).
     */
    public static final String FIXED_IP_PROPERTY = "aoe.fixed.ip";
    public static String SDCARD_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/aoe/push/";

    public static String KEY_SYSSETTING_DEVICETOKEN = "aoe_device_token";
    public static String KEY_SYSSETTING_DEVICEIMSI = "aoe_device_imsi";
    public static String KEY_SYSSETTING_AOIADDR = "aoe_aoi_addr";
    public static String KEY_SYSSETTING_AOIPORT = "aoe_aoi_port";
    public static String KEY_SYSSETTING_SSLPORT = "aoe_ssl_port";
    public static String KEY_SYSSETTING_LOGURL = "aoe_log_url";
    public static String KEY_SYSSETTING_AOPVERSION = "aoe_aop_version";
    public static String KEY_SYSSETTING_HTTPTAG = "aoe_http_tag";

    public static String DNS_IP = "main.example";
    public static String HTTP_TAG = "http://";
    public static String DEVICE_TOKEN;
    public static String DEVICE_IMSI;
    public static String mPushChannel;
    public static String mLogAddr = "main.example";
    public static String mAOIAddr;
    public static int mAOIPort = 6504;
    public static int mAOISSLPort = 6505;
    public static String mCsAddr;
    /**
     * Heartbeat period in seconds; the REG_RSP's HB replaces it.
     */
    public static int mHBPeriod = 300;
    public static int mAOPMSEQ = 0;
    public static boolean mHasSIM;
    public static boolean mSendSmsFlag;
    /**
     * The last (up to 5) received MSGIDs, comma separated.
     */
    public static String mMsgId;
    /**
     * The registered app ids, each followed by a comma.
     */
    public static String mAppidString = "";
    /**
     * True when the app's meta-data aoe_log_disable turns logging off.
     */
    public static boolean mLogFlag;
    private static byte[] mDESKey;

    public static String fixedAddress(String given)
    {
        String ip = System.getProperty(FIXED_IP_PROPERTY);
        return ip == null || ip.length() == 0 ? given : given.replaceFirst("^[0-9.]+", ip);
    }

    public static void setDNSIP(String dnsIp)
    {
        DNS_IP = dnsIp;
    }

    public static byte[] getDesKey()
    {
        return mDESKey;
    }

    public static void setDesKey(byte[] desKey)
    {
        mDESKey = desKey;
    }

    public static void setmLogFlag(boolean logDisabled)
    {
        mLogFlag = logDisabled;
    }

    /**
     * "+appid," (an event body entry) gives "appid".
     */
    public static String trimAppId(String appid)
    {
        if (appid == null) {
            return null;
        }
        String id = appid.trim();
        if (id.startsWith("+") || id.startsWith("-")) {
            id = id.substring(1);
        }
        while (id.endsWith(",")) {
            id = id.substring(0, id.length() - 1);
        }
        return id.trim();
    }
}
