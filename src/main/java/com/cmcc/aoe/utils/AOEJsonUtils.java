package com.cmcc.aoe.utils;

import com.cmcc.aoe.data.AOEHttpRsp;
import com.cmcc.aoe.data.AOEInstalledAppHeadInfo;
import com.cmcc.aoe.data.AOEInstalledAppInfo;
import com.cmcc.aoe.data.AOETags;
import com.cmcc.aoe.data.AOEUAInfo;
import com.cmcc.aoe.debugger.AOEDebugger;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the SDK's HTTP uploads, and the servers' answer {"code":..,"content":..}.
 */
public class AOEJsonUtils {

    public static String createTagJsonString(AOETags tags) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", tags.mAppid).put("token", tags.mToken).put("opr", tags.mTagsOpr)
                    .put("tags", array(tags.mTags));
        } catch (JSONException e) {
            AOEDebugger.e("AOEJsonUtils", "createTagJsonString e: " + e);
        }
        return jo.toString();
    }

    public static String createInstalledAppInfoMessage(List<AOEInstalledAppInfo> apps, AOEInstalledAppHeadInfo head) {
        JSONObject jo = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            for (AOEInstalledAppInfo app : apps) {
                list.put(new JSONObject().put("pkg", app.mPkgName).put("name", app.mAppName).put("version", app.mVersion));
            }
            jo.put("os", head.mOsVersion).put("aoeVersion", head.mAoeVersion).put("flag", head.mFlag)
                    .put("imei", head.mImei).put("apps", list);
        } catch (JSONException e) {
            AOEDebugger.e("AOEJsonUtils", "createInstalledAppInfoMessage e: " + e);
        }
        return jo.toString();
    }

    public static String createUAInfoMessage(AOEUAInfo ua) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("os", ua.mOSVersion).put("aoeVersion", ua.mAoeVersion).put("deviceType", ua.mDeviceType)
                    .put("imei", ua.mImei).put("imsi", ua.mImsi).put("screen", ua.mScreen).put("brand", ua.mBrand)
                    .put("manufactory", ua.mManufactory).put("tokens", array(ua.mTokens));
        } catch (JSONException e) {
            AOEDebugger.e("AOEJsonUtils", "createUAInfoMessage e: " + e);
        }
        return jo.toString();
    }

    /**
     * @return the answer; its code is -1 when the text is no such JSON
     */
    public static AOEHttpRsp parseHttpRspJson(String json) {
        AOEHttpRsp rsp = new AOEHttpRsp();
        JSONObject jo = JsonHelper.loadJSON(json);
        rsp.mRspCode = jo != null && jo.has("code") ? JsonHelper.getInt(jo, "code") : -1;
        rsp.mRspContent = JsonHelper.getString(jo, "content");
        return rsp;
    }

    private static JSONArray array(Collection<String> values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }
}
