/*
 * Boot-time receiver. It refreshes the logging flag, then runs the shared service-selection logic
 * of its parent, but only for the BOOT_COMPLETED action.
 */
package com.cmcc.aoe.push;

import android.content.Context;
import android.content.Intent;

import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

/** 
* @description 监听开机广播
 */
public class AOEBootCompletedReceiver extends AOEBroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is read before any logging, so the AOEDebugger call below already uses the
        // current setting.
        Common.setmLogFlag(ServiceUtils.getAOELogFlag(context));
        
        AOEDebugger.v("AOEBCRECEIVER", "Receive Boot completed broadcast"); 
    
        String str = intent.getAction();
        // Intents with a null or different action are ignored without reaching
        // handleReceiveAction.
        if (str == null) return;
        
        if (str.equals("android.intent.action.BOOT_COMPLETED")) {        
            //判断服务是否存在，若不存在则拉起此服务。
            try {
                handleReceiveAction(context, intent);
            }
            catch (Exception e) {
                e.printStackTrace();
                AOEDebugger.v("AOEBCRECEIVER", "handleReceiveAction error:" + e.getMessage());
            }                      
        } 
    }

}
