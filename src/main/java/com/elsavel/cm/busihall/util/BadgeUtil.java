/*
 * Pushes an unread count to the launcher icon badge and sizes in-app BadgeView badges. updateBadge
 * turns the count string into a non-negative decimal, then picks a path from Build.MANUFACTURER: a
 * broadcast for two makers, a content-provider call for a third, and nothing otherwise.
 * formatBadgeCount and the layout methods separately choose badge text and spacing by count range.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.elsavel.cm.busihall.SplashActivity;

public class BadgeUtil {
    /**
     * Fully qualified class name of the splash activity, sent as the activity or class field in
     * all three launcher requests.
     */
    private static String splashActivityName = SplashActivity.class.getName();

    /**
     * 更新桌面Badge
     *
     * @param context
     * @param unreadMessageCount 未读数量
     */
    public static void updateBadge(Context context, String unreadMessageCount) {
        if (TextUtils.isEmpty(unreadMessageCount)) {
            unreadMessageCount = "0";
        } else {
            // Null or empty input, text that won't parse and negatives all end up 0, so "abc",
            // "-3" and "99999999999" (beyond int range) become "0" while "12" stays "12".
            int count = parseCount(unreadMessageCount);
            count = Math.max(0, count);
            unreadMessageCount = String.valueOf(count);
        }
        
        // 小米暂不处理角标问题
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            // The first maker is matched exactly ignoring case, the other two by substring of the
            // lower-cased name; any other manufacturer gets no update.
            if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
                sendSonyBadge(context, unreadMessageCount);
            } else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
                sendSamsungBadge(context, unreadMessageCount);
            } else if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                int count = parseCount(unreadMessageCount);
                sendHuaweiBadge(context, count);
            }
        }
    }
    
    /**
     * 索尼手机
     *
     * @param context
     * @param unreadMessageCount
     */
    private static void sendSonyBadge(Context context, String unreadMessageCount) {
        // The badge is hidden only for exactly "0", which updateBadge produces for empty, invalid
        // and negative input.
        boolean isShowMessage = !"0".equals(unreadMessageCount);
        final Intent sonyIntent = new Intent();
        sonyIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShowMessage);
        sonyIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        sonyIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", splashActivityName);
        sonyIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", unreadMessageCount);
        sonyIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
        context.sendBroadcast(sonyIntent);
    }
    
    /**
     * 三星手机
     *
     * @param context
     * @param unreadMessageCount
     */
    private static void sendSamsungBadge(Context context, String unreadMessageCount) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", parseCount(unreadMessageCount));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", splashActivityName);
        context.sendBroadcast(intent);
    }

    /**
     * 华为手机
     * @param context
     * @param badgeNumber 未读消息数量
     */
    private static void sendHuaweiBadge(Context context, int badgeNumber) {
        if (badgeNumber < 0) {
            return;
        }
        // Any exception from the provider call is caught and dropped, so failing to reach the
        // provider does not reach the caller.
        try {
            Bundle extras = new Bundle();
            extras.putString("package", context.getPackageName());
            extras.putString("class", splashActivityName);
            extras.putInt("badgenumber", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);
        } catch (Exception e) {
        }
        
    }
    
    /**
     * Returns 0 for anything Integer.valueOf rejects, such as null, non-digits or values beyond
     * int range, after printing the stack trace.
     */
    private static int parseCount(String count) {
        int ret = 0;
        try {
            ret = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Badge text by range: 1–99 as digits, 100 and above as "99+", and zero or negative as an
     * empty string; e.g. 7 gives "7" and 150 gives "99+".
     */
    public static String formatBadgeCount(int count) {
        String badge = "";
        if (count > 0 && count < 100) {
            badge = String.valueOf(count);
        } else if (count >= 100) {
            badge = "99+";
        }
        return badge;
    }
    
    /**
     * Works in three bands, 1–9, 10–99 and 100+, scaled by pxRatio, the value ScreenUtils.dpToPx
     * gives for 1. A count of 0 or less only sets gravity, so earlier padding, size and margins
     * stay. E.g. with pxRatio 3, a count of 5 gets side padding 15 px and margin 9 px.
     */
    public static void layoutSmallBadge(Context context, int count, BadgeView tv) {
        if (context == null) {
            return;
        }
        int pxRatio = ScreenUtils.dpToPx(context, 1);
        if (tv == null) {
            return;
        }
        tv.setGravity(Gravity.CENTER);
        if (count > 0 && count <= 9) {
            tv.setPadding(5 * pxRatio, pxRatio, 5 * pxRatio, pxRatio);
            tv.setTextSize(10);
            tv.setBadgeMargin(3 * pxRatio, 0);
        } else if (count > 9 && count < 100) {
            tv.setPadding(3 * pxRatio, pxRatio, 3 * pxRatio, pxRatio);
            tv.setTextSize(10);
            tv.setBadgeMargin(2 * pxRatio, 0);
        } else if (count >= 100) {
            tv.setPadding(4 * pxRatio, pxRatio, 4 * pxRatio, pxRatio);
            tv.setTextSize(10);
            tv.setBadgeMargin(pxRatio, 0);
        }
    }
    
    /**
     * Text size is fixed at 10 and padding is not touched; only the first margin argument varies,
     * going 10, 7, 5 times pxRatio as the count gains digits.
     */
    public static void layoutMediumBadge(Context context, int count, BadgeView tv) {
        int pxRatio = ScreenUtils.dpToPx(context, 1);
        if (tv == null) {
            return;
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(10);
        if (count > 0 && count <= 9) {
            tv.setBadgeMargin(10 * pxRatio, 0);
        } else if (count > 9 && count < 100) {
            tv.setBadgeMargin(7 * pxRatio, 0);
        } else if (count >= 100) {
            tv.setBadgeMargin(5 * pxRatio, 0);
        }
    }
    
    /**
     * Like the medium layout, but the second margin argument is fixed at 15 times pxRatio while
     * the first goes 22, 18, 15 times by band.
     */
    public static void layoutLargeBadge(Context context, int count, BadgeView tv) {
        int pxRatio = ScreenUtils.dpToPx(context, 1);
        if (tv == null) {
            return;
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(10);
        if (count > 0 && count <= 9) {
            tv.setBadgeMargin(22 * pxRatio, 15 * pxRatio);
        } else if (count > 9 && count < 100) {
            tv.setBadgeMargin(18 * pxRatio, 15 * pxRatio);
        } else if (count >= 100) {
            tv.setBadgeMargin(15 * pxRatio, 15 * pxRatio);
        }
    }
    
}
