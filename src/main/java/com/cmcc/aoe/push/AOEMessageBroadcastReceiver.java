/*
 * Receiver for two actions, message-received and internal sync; intents with a null or other
 * action are ignored. For a received message it uses the integer PushType extra to choose an
 * activity to start, then calls statistics, which runs the parent's handleReceiveAction to forward
 * the broadcast to the service. Internal sync stores the AOEInfo carried by the intent in
 * settings. Every exception is caught and logged, so nothing escapes onReceive.
 */
package com.cmcc.aoe.push;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmcc.aoe.data.AOEInfo;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.richpush.messagebox.AOEMessageBoxActivity;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.util.List;

/** 
* @description 监听消息广播和内部同步广播
 */
public class AOEMessageBroadcastReceiver extends AOEBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if (intent != null)
            {
                AOEDebugger.v("AOEBCRECEIVER", "Receive message broadcast");

                String action = intent.getAction();
                if (action != null)
                {
                    if (action.equals("com.aoe.action.MESSAGE_RECEIVED"))
                    {
                        // PushType defaults to -1 when the extra is missing, so it falls to the
                        // final branch and launches the app.
                        int pushType = intent.getIntExtra("PushType", -1);
                        String data = intent.getStringExtra("PushPropertyData");
                        String msgID = intent.getStringExtra("MsgId");
                        String appid = intent.getStringExtra("appid");
                        Intent intent1;
                        if (pushType == 2)
                        {
                            // Type 2: PushPropertyData names an activity class inside this
                            // package. When it is empty, the app's launch activity is used
                            // instead.
                            if(data!=null&&data.length()>0)
                            {
                                intent1 = new Intent();
                                intent1.setClassName(context, data);
                            }
                            else
                            {
                                // Returns early when the app is already in front. statistics is
                                // skipped for this case as well.
                                if (!isBackground(context)) {
                                    AOEDebugger.v("AOEBCRECEIVER", "应用在前台，不需要打开");
                                    return;
                                }
                                intent1 = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationInfo().packageName);
                            }
                            
                        }
                        else if (pushType == 3)
                        {
                            // Type 3: PushPropertyData is treated as a URI and opened with
                            // ACTION_VIEW.
                            intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse(data));// URL
                        }
                        else if (pushType == 4)
                        {
                            // Type 4 starts no activity and only forwards the broadcast.
                            statistics(context, intent, appid);
                            return;
                        }
                        else if (pushType == 5) {                           
                            // Type 5 opens the built-in message box, passing the message id and
                            // data through.
                            intent1 = new Intent();
                            intent1.putExtra("MsgId", msgID);
                            intent1.putExtra("PushPropertyData", data);
                            intent1.setClass(context, AOEMessageBoxActivity.class);
                        }     
                        else
                        {
                            intent1 = context.getPackageManager().getLaunchIntentForPackage(
                                    context.getApplicationInfo().packageName);
                        }
                        // NEW_TASK is required to start an activity from a receiver's non-activity
                        // context. CLEAR_TOP brings an existing instance forward instead of
                        // stacking another copy.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        try
                        {
                            context.startActivity(intent1);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            AOEDebugger.v("AOEBCRECEIVER","Start activity error: " + e.toString());
                            // If the chosen activity cannot be resolved, the app's launch activity
                            // is opened instead.
                            startApp(context);
                        }

                        statistics(context, intent, appid);
                    }
                    else if (action.equals("com.aoe.action.INTERNAL_SYNC"))
                    {
                        // The sync payload is stored through the application context rather than
                        // the receiver's short-lived context.
                        AOEInfo info = (AOEInfo) intent.getSerializableExtra("AOEInfo");
                        AOESettingsUtil.saveAOEInfo(context.getApplicationContext(), info);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AOEDebugger.v("AOEBCRECEIVER","AOEMessageBroadcastReceiver error : " + e.getMessage());
        }
    }

    /**
     * Passes the original broadcast to handleReceiveAction. Depending on which services are
     * running, that call may start a service or end this process.
     */
    private void statistics(Context context, Intent intent, String appID)
    {
        handleReceiveAction(context, intent);
    }

    private void startApp(Context context)
    {
        Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(
                context.getApplicationInfo().packageName);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent1);
    }

    /**
     * Returns false only when this package's process is listed with IMPORTANCE_FOREGROUND. If the
     * process is not listed, or anything throws, the method returns true.
     */
    public static boolean isBackground(Context context)
    {
        boolean isbackgroud = true;
        try
        {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            {
                // Matching is done on the process name equal to the package name, so processes
                // with a ":suffix" are never matched.
                if (appProcess.processName.equals(context.getPackageName()))
                {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    {
                        AOEDebugger.v("AOEBCRECEIVER", "后台：" + appProcess.processName);
                        isbackgroud = true;
                    }
                    else
                    {
                        AOEDebugger.v("AOEBCRECEIVER", "前台：" + appProcess.processName);
                        isbackgroud = false;
                    }

                    break;
                }
            }

            return isbackgroud;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }
}
