package com.cmcc.aoe.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcc.aoe.data.AOENotificationInfo;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.statemachine.message.AOENotiMsgProperty;
import com.cmcc.aoe.statemachine.message.AOPMessageParser;

/**
 * Shows the SDK's own notification for a push of Deliver-Type 2 (open a page), 3 (open a URL),
 * 4 (custom data) or 5 (rich message). A tap broadcasts com.aoe.action.MESSAGE_RECEIVED to the
 * app with PushType, PushPropertyData, MsgId, appid and TaskId.
 */
public class AOENotificationUtil {
    private static final String CHANNEL_ID = "aoe_push";

    public static void showNotification(Context context, AOENotificationInfo info) {
        AOENotiMsgProperty prop = null;
        try {
            prop = AOPMessageParser.parseNotiMsgProperty(info.mType, info.mProperty);
        } catch (Exception e) {
            AOEDebugger.e("AOENotificationUtil", "property e: " + e);
        }
        if (prop == null) {
            return;
        }
        String data = info.mType == 2 ? prop.mOpenPage : info.mType == 4 ? prop.mContent : prop.mUrl;
        Intent intent = new Intent("com.aoe.action.MESSAGE_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("PushType", info.mType);
        intent.putExtra("PushPropertyData", data);
        intent.putExtra("MsgId", info.mMsgId);
        intent.putExtra("appid", info.mAppid);
        intent.putExtra("TaskId", info.mTaskId);
        int id = info.mMsgId != null ? info.mMsgId.hashCode() : (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String title = prop.mAppName != null ? prop.mAppName
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
                .setContentText(info.mType == 5 ? prop.mTitle : prop.mText)
                .setAutoCancel(true).setContentIntent(pendingIntent)
                .setDefaults((prop.mIsRing ? Notification.DEFAULT_SOUND : 0) | (prop.mIsVibrate ? Notification.DEFAULT_VIBRATE : 0));
        if (info.mBitmap != null) {
            builder.setLargeIcon(info.mBitmap).setStyle(new Notification.BigPictureStyle().bigPicture(info.mBitmap));
        }
        manager.notify(id, builder.build());
    }
}
