/*
 * Keeps launch and background timestamps, a background flag and pending advertisement data in one
 * private preferences file, and opens the advertisement screen from that data. Writers store
 * System.currentTimeMillis() or the given values with synchronous commits; readers fall back to 0,
 * false or empty when nothing was saved. showAdIfNeeded reads what saveAdInfo wrote, so it
 * launches only after a non-empty icon was saved.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement.AdvertisementActivity;

public class TimeAdPrefs {
    private static final String TIME_SHARED = "time_shared";

    public static void saveLaunchTime(Context context) {
        // getLaunchTime reads the same key string, so the two must stay identical.
        context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).edit().putLong("languchTime", System.currentTimeMillis()).commit();
    }

    public static void saveBackgroundTime(Context context) {
        context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).edit().putLong("backgroundTime", System.currentTimeMillis()).commit();
    }

    public static void setInBackground(Context context, boolean inBackground){
        context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).edit().putBoolean("is_in_background", inBackground).commit();
    }

    public static long getLaunchTime(Context context) {
        return context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).getLong("languchTime", 0);
    }

    public static long getBackgroundTime(Context context) {
        return context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).getLong("backgroundTime", 0);
    }

    public static boolean isInBackground(Context context){
        return context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE).getBoolean("is_in_background", false);
    }

    public static void saveAdInfo(Context context, String higLightPic,String urlName){
        SharedPreferences sharedPreferences= context.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("ad_icon", higLightPic).commit();
        sharedPreferences.edit().putString("ad_url", urlName).commit();
    }
    public static void showAdIfNeeded(Activity activity){
        // Does nothing for a null or finishing activity.
        if(activity == null || activity.isFinishing()){
            return;
        }
        SharedPreferences sharedPreferences= activity.getSharedPreferences(TIME_SHARED, Context.MODE_PRIVATE);
        String adUrl = sharedPreferences.getString("ad_url", "");
        String adIcon = sharedPreferences.getString("ad_icon", "");
        // The icon alone decides: an empty icon skips the ad even with a URL saved, while an icon
        // with an empty URL still launches.
        if(TextUtils.isEmpty(adIcon)){
            return;
        }

        Intent intent = new Intent(activity, AdvertisementActivity.class);
        // The stored icon goes in the "homeUrl" extra and the stored URL in "homeItem".
        intent.putExtra("homeUrl", adIcon);
        intent.putExtra("homeItem", adUrl);
        activity.startActivity(intent);
    }
}
