/*
 * Android service shell that hands all work to an AOEServiceImplement. Bound clients talk to it
 * through a Messenger whose handler receives this service. onCreate creates the implementation
 * once, and each start request is passed to serviceStartImplement. onDestroy lets the
 * implementation clean up.
 */
package com.cmcc.aoe.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.AOEServiceImplement;

public class AOEService extends Service {
    private AOEServiceImplement mImplement;
    /**
     * Built when the field is initialized, before onCreate runs, so the handler gets the service
     * object but the implementation may not exist yet.
     */
    final Messenger mMessenger = new Messenger(new AOEServiceImplement.MessageHandler(this));

    @Override
    public IBinder onBind(Intent intent) {
        AOEDebugger.d("AOESERVICES", "onBind()");
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mImplement == null) {
            mImplement = new AOEServiceImplement(this);
        }
        
        AOEDebugger.d("AOESERVICES", "onCreate end ");
    }

    @Override
    public void onStart(Intent intent, int startKeyId) {
        if (mImplement != null) {
            try {                
                // Exceptions from the implementation are caught and logged, so a failing start
                // request does not crash the service.
                mImplement.serviceStartImplement(intent, startKeyId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AOEDebugger.d("AOESERVICES", "onStart error:" + e.getMessage());
            }
        }
        else {
            AOEDebugger.d("AOESERVICES", "onStart mImplement is null");
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AOEDebugger.d("AOESERVICES", "onStartCommand()");
        // Sends every start request through onStart. START_STICKY asks the system to recreate the
        // service after it is killed, and in that case the intent passed here can be null.
        onStart(intent, startId);
        return START_STICKY;
    }
    
    @Override
    public void onDestroy() {
        AOEDebugger.v("AOESERVICES", "onDestroy");
        super.onDestroy();
        if (mImplement != null) {
            mImplement.serviceDestroyImplement();
        }
        else {
            AOEDebugger.d("AOESERVICES", "onDestroy mImplement is null");
        }
    }

    public AOEServiceImplement getServiceImplement() {
        return mImplement;
    }

}
