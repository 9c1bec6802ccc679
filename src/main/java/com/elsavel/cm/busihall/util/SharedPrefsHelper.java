/*
 * Reads and writes small values in two private SharedPreferences files: an account phone and token
 * pair, and one beacon information string.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsHelper {

    public static boolean saveAccount(Context context, String phone, String token){
        boolean json = false;
        // A null context or an empty phone or token writes nothing and returns false.
        if(context == null || TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)){

        }else {
            SharedPreferences preferences = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("account_phone", phone);
            editor.putString("account_token", token);
            // commit writes both keys in one step and blocks until they are stored; its result is
            // ignored, so true means only that the inputs passed the checks.
            editor.commit();
            json = true;
        }
        return json;
    }

    public static String getBeaconInfo(Context context){
        String json = "";
        if(context == null){

        }else {
            SharedPreferences preferences = context.getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
            // A missing key gives the empty-string default.
            String server_information_of_beacon_in_service = preferences.getString("information_of_beacon_in_service", "");
            json = server_information_of_beacon_in_service;
        }
        return json;
    }

    public static boolean saveBeaconInfo(Context context, String info){
        if(context == null || TextUtils.isEmpty(info)){

        }else {
            SharedPreferences preferences = context.getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("information_of_beacon_in_service", info);
            // Unlike saveAccount, this returns the result of commit itself.
            return editor.commit();
        }
        return false;
    }
}
