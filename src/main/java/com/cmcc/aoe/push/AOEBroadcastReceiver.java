/*
 * Receiver that decides which app's copy of AOEService handles a broadcast. onReceive refreshes
 * the logging flag and calls handleReceiveAction, logging any exception instead of letting it
 * escape. handleReceiveAction compares this process's package with the currently running
 * AOEService and with the latest available one. Depending on the result it starts or forwards to a
 * service with the original intent wrapped in a "bundle" extra, or kills its own process.
 * Subclasses reuse handleReceiveAction for their own actions.
 */
package com.cmcc.aoe.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

public class AOEBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {  
        Common.setmLogFlag(ServiceUtils.getAOELogFlag(context));
        
        AOEDebugger.v("AOEBCRECEIVER", "Receive broadcast");

        try {                          
            handleReceiveAction(context, intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            AOEDebugger.v("AOEBCRECEIVER", "AOEBroadcastReceiver error : " + e.getMessage());
        }
         
    }
    
    protected void handleReceiveAction(Context context, Intent intent) {
        String action = intent.getAction();
        AOEDebugger.v("AOEBCRECEIVER", "Action:" + action);
        
        String processName = ServiceUtils.getProcessName(context, Process.myPid());
        AOEDebugger.v("AOEBCRECEIVER", "processName:" + processName);
        // Removes a ":suffix" process name so it matches a package name, for example "pkg:remote"
        // becomes "pkg". index > 0 leaves a name that starts with ':' as it is.
        int index = processName.indexOf(":");
        if (index > 0) {
            processName = processName.substring(0, index);
         }
        AOEDebugger.v("AOEBCRECEIVER", "packageName:" + processName);
        ResolveInfo resolveInfo = ServiceUtils.getRunningService(context, "com.cmcc.aoe.push.AOEService");
        ResolveInfo latestService = ServiceUtils.getLatestService(context);
        AOEDebugger.i("AOE", "LATEST SERVICE PACKAGE NAME:" + latestService.serviceInfo.packageName );
        AOEDebugger.i("AOE", "LATEST SERVICE VERSION:" + latestService.serviceInfo.metaData.getFloat( "service_version" ) );

        Intent intent1 = new Intent();
        // No AOEService is running: only a package-install broadcast, or a broadcast that arrives
        // in the package hosting the latest service, starts it. ServiceRestarted marks that start.
        if (resolveInfo == null) {                
            AOEDebugger.i("AOE", "NO SERVICE IS RUNNING");
            /*对于安装广播或者来自最新服务所在APK的广播，直接启动最新服务；
             *其余情况直接结束本进程。
            */
            if (action.equals("android.intent.action.PACKAGE_ADDED") || processName.equals(latestService.serviceInfo.packageName)) {
                intent1.setClassName(latestService.serviceInfo.packageName, latestService.serviceInfo.name);
                Bundle bundle = new Bundle();
                bundle.putParcelable("OriginalIntent", intent);
                bundle.putBoolean("ServiceRestarted", true); 
                intent1.putExtra("bundle", bundle);
                context.startService(intent1);
                AOEDebugger.i("AOE", "START SERVICE " + processName);
            }
            else {
                // Any other broadcast ends this process, since no service is running here to
                // receive it.
                Process.killProcess(Process.myPid());
            }        
        }
        else {
            AOEDebugger.i("AOE", "SERVICE IS RUNNING");
            AOEDebugger.i("AOE", "RUNNING SERVICE PACKAGE NAME:" + resolveInfo.serviceInfo.packageName );
            AOEDebugger.i("AOE", "RUNNING SERVICE VERSION:" + resolveInfo.serviceInfo.metaData.getFloat( "service_version" ) );
            // From here the target is always the running service, not the latest one.
            intent1.setClassName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
            if (processName.equals(resolveInfo.serviceInfo.packageName)) {
                AOEDebugger.v("AOEBCRECEIVER", " packagename euqal to runningservice ");
                // Versions come from the "service_version" meta-data float and count as equal
                // within 0.001. For example 1.2 and 1.2 are equal, so the intent is simply
                // forwarded; 1.2 and 1.3 differ by 0.1, so CloseOldService is added as well.
                if ( Math.abs( resolveInfo.serviceInfo.metaData.getFloat( "service_version" ) - latestService.serviceInfo.metaData.getFloat( "service_version" ) ) < 0.001 ) {
                    AOEDebugger.v("AOEBCRECEIVER", " high service is running ");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("OriginalIntent", intent);
                    intent1.putExtra("bundle", bundle);
                    context.startService(intent1);
                    AOEDebugger.i("AOE", "RUNNING SERVICE IS THE LATEST ONE");

                }
                else {
                    AOEDebugger.v("AOEBCRECEIVER", " old service is running ");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("OriginalIntent", intent);
                    bundle.putBoolean("CloseOldService", true); 
                    intent1.putExtra("bundle", bundle);
                    context.startService(intent1);
                    AOEDebugger.i("AOE", "START SERVICE " + processName);
                }
            }
            else {                
                AOEDebugger.v("AOEBCRECEIVER", " packagename not euqal to runningservice ");
                // Another package runs the service: only message-received broadcasts are forwarded
                // to it. Every other action kills this process.
                if(action != null && action.equals("com.aoe.action.MESSAGE_RECEIVED")){
	                Bundle bundle = new Bundle();
	                bundle.putParcelable("OriginalIntent", intent);
	                intent1.putExtra("bundle", bundle);
	                context.startService(intent1);
	                return;
                }
                Process.killProcess(Process.myPid());
            }
        }       
    }

}
