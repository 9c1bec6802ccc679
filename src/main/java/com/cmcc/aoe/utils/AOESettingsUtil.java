package com.cmcc.aoe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cmcc.aoe.data.AOEInfo;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DataConvert;

import java.nio.charset.Charset;

/**
 * The SDK's stored settings, in the preferences file "AOEPref". Values written with putPrefString
 * (and the DES key) are stored Base64-encoded and read back through jie.
 */
public class AOESettingsUtil {
    private static final String PREF_NAME = "AOEPref";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0);
    }

    public static void putString(Context context, String key, String value) {
        if (value == null) {
            prefs(context).edit().remove(key).commit();
        } else {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    /**
     * @return the value, or "" when none is stored
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * @return the value, or null when none is stored
     */
    public static String getSettingString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void putPrefLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putPrefString(Context context, String key, String value) {
        putString(context, key, value == null ? null : Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP));
    }

    /**
     * Decodes a value that putPrefString stored.
     */
    public static String jie(String stored) {
        return stored == null ? null : new String(Base64.decode(stored, Base64.NO_WRAP), UTF8);
    }

    public static void saveDESKey(Context context, byte[] desKey) {
        putPrefString(context, "DESKey", DataConvert.bytesToHexString(desKey));
    }

    public static void clearDESKey(Context context) {
        putString(context, "DESKey", null);
        Common.setDesKey(null);
    }

    public static void saveSendSMSFlag(Context context, boolean sent) {
        prefs(context).edit().putBoolean("SendSmsFlag", sent).commit();
        Common.mSendSmsFlag = sent;
    }

    public static void saveUploadUAFlag(Context context, boolean uploaded) {
        prefs(context).edit().putBoolean("UploadUAFlag", uploaded).commit();
    }

    public static boolean getUploadUAFlag(Context context) {
        return prefs(context).getBoolean("UploadUAFlag", false);
    }

    /**
     * Forgets the AOI server found through the DNS step and the CS address.
     */
    public static void clearAOIInfo(Context context) {
        prefs(context).edit().remove(Common.KEY_SYSSETTING_AOIADDR).remove(Common.KEY_SYSSETTING_AOIPORT)
                .remove(Common.KEY_SYSSETTING_SSLPORT).remove(Common.KEY_SYSSETTING_LOGURL)
                .remove(Common.KEY_SYSSETTING_AOPVERSION).remove("CsIp").commit();
    }

    public static void clearAllPrefInfo(Context context) {
        prefs(context).edit().clear().commit();
    }

    public static AOEInfo syncSettingAOEInfo(Context context) {
        SharedPreferences sp = prefs(context);
        AOEInfo info = new AOEInfo();
        info.mLid = sp.getString(Common.KEY_SYSSETTING_DEVICETOKEN, null);
        info.mIMSI = sp.getString(Common.KEY_SYSSETTING_DEVICEIMSI, null);
        info.mAOPVersion = sp.getString(Common.KEY_SYSSETTING_AOPVERSION, null);
        info.mAOIAddress = sp.getString(Common.KEY_SYSSETTING_AOIADDR, null);
        info.mAOIPort = sp.getInt(Common.KEY_SYSSETTING_AOIPORT, -1);
        info.mAOISSLPort = sp.getInt(Common.KEY_SYSSETTING_SSLPORT, -1);
        info.mLogUrlAddress = sp.getString(Common.KEY_SYSSETTING_LOGURL, null);
        return info;
    }

    public static void saveAOEInfo(Context context, AOEInfo info) {
        putString(context, Common.KEY_SYSSETTING_DEVICETOKEN, info.mLid);
        putString(context, Common.KEY_SYSSETTING_DEVICEIMSI, info.mIMSI);
        putString(context, Common.KEY_SYSSETTING_AOPVERSION, info.mAOPVersion);
        putString(context, Common.KEY_SYSSETTING_AOIADDR, info.mAOIAddress);
        putInt(context, Common.KEY_SYSSETTING_AOIPORT, info.mAOIPort);
        putInt(context, Common.KEY_SYSSETTING_SSLPORT, info.mAOISSLPort);
        putString(context, Common.KEY_SYSSETTING_LOGURL, info.mLogUrlAddress);
    }

    public static void putAppAOEToken(Context context, String appid, String token) {
        putString(context, "AOEToken_" + appid, token);
    }

    public static String getAppAOEToken(Context context, String appid) {
        return getSettingString(context, "AOEToken_" + appid);
    }
}
