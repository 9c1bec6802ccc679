/*
 * Client side of a push service, talking to it over Android Messenger IPC. init checks that the
 * service is exported, registers a receiver for the service's restart broadcast, then either
 * registers at once, asks an older running service to close, or starts and binds the latest
 * installed one. Once connected, mConnection sends message code 30 and then registers (code 1), or
 * re-sends the stored registration (code 41) after a restart. Each request method packs a Bundle
 * into a Message with its own what code and replyTo mMessenger, and returns -4 while no service
 * Messenger is held. Replies come back to IncomingHandler, which maps errorCode to a result code
 * and calls the static AoiCallback. The context, callback, appid and scheme are static and shared
 * by all instances.
 */
package com.cmcc.aoe.push.aoeSDK;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cmcc.aoe.data.AOENotificationInfo;
import com.cmcc.aoe.data.AOETags;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.push.AOEService;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.utils.AOENotificationUtil;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AoiSDK {
    /**
     * Static so the static IncomingHandler can read it; set by init.
     */
    static Context mContext = null;
    /**
     * Static and read by IncomingHandler, so the callback from the most recent init receives every
     * reply.
     */
    private static AoiCallback mCallback = null;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each request method
     * checks it and returns -4 when it is null.
     */
    Messenger mService = null;

    /**
     * Set true as soon as bindService is called, before the connection completes; uninit relies on
     * it to decide whether to unbind.
     */
    boolean mIsBind;
    /**
     * True after a restart broadcast or reply code 32; it suppresses onInit and the automatic
     * register on connect, and makes onServiceConnected re-send the registration with code 41.
     */
    boolean mServiceRestart = false;
    /**
     * Set once the register message is sent or reply 2 arrives, and cleared by reply 34; a re-send
     * after a restart needs it to be true.
     */
    boolean mRegistered = false;
    String mProvider;
    String mVersion;
    /**
     * Set when init asks an older service to close, so the restart broadcast that follows is not
     * treated as a restart and the new binding registers normally.
     */
    boolean mBindLatestService = false;
    private BroadcastReceiver mRestartReceiver = null;
    static String mAppid;
    private static String httpTag = "http://";
    public AoiSDK(){
    }

    /**
     * Returns 0 on success, -9 when the service is not exported, and -2 when neither IMEI nor MAC
     * can be read; if the service is already bound, it returns register's result.
     */
    public int init(Context applicationContext, String appid, AoiCallback AoiCallback) {
        int rc = 0;
        mServiceRestart = false;
        
        if(!"https://".equals(httpTag)){
            setHttps(false);
        }
        mCallback = AoiCallback;
        setmContext(applicationContext);
        setmAppid(appid);
        Common.setmLogFlag(ServiceUtils.getAOELogFlag(mContext));
        // A NameNotFoundException here is only printed, and init carries on without the exported
        // check.
        try {
            ComponentName aoeServiceComponentName = new ComponentName(applicationContext,
                    AOEService.class);
            ServiceInfo aoeServiceInfo = applicationContext.getPackageManager().getServiceInfo(
                    aoeServiceComponentName,
                    PackageManager.GET_SERVICES);
            if (aoeServiceInfo.exported == false) {
                // 初始化失败，service没有设置exported属性或者设置为false，请将其属性设置为true
                AOEDebugger.v("AOESDK", " init start info.exported=" + aoeServiceInfo.exported + ",初始化失败，请将aoeservice的exported属性设置为true");
                rc = -9;
                return rc;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Runs after the exported check, so a -9 return leaves the previous scheme in Common and
        // in the settings.
        setHttpTag(httpTag);
        AOESettingsUtil.putString(mContext, Common.KEY_SYSSETTING_HTTPTAG, httpTag);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cmcc.aoe.push.ServiceRestartDone");
        AOEDebugger.d("AOESDK", "Register restart done receiver");
        // Drops the receiver left by an earlier init on this instance, so repeated init calls do
        // not stack receivers.
        if (mRestartReceiver != null) {
            applicationContext.unregisterReceiver(mRestartReceiver);
        }
        // On the service's restart-done broadcast, starts and rebinds to the latest installed
        // service through the same mConnection.
        mRestartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AOEDebugger.d("AOESDK", "SDK receive restart Broadcast");
                // A broadcast that follows this SDK's own close-old-service request is not a
                // restart, so connecting registers afresh; any other broadcast marks a restart so
                // the stored registration is re-sent with code 41.
                if(!mBindLatestService){
                    mServiceRestart = true;
                }
                mBindLatestService = false;
                ResolveInfo info = ServiceUtils.getLatestService(context);
                Intent i = new Intent();
                i.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
                mContext.startService(i);
                mContext.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
                mIsBind = true;
            }
        };
        applicationContext.registerReceiver(mRestartReceiver, filter);
        
        boolean serviceRunning = ServiceUtils.isServiceRunning(applicationContext, "com.cmcc.aoe.push.AOEService");
        ResolveInfo runningInfo = ServiceUtils.getRunningService(applicationContext, "com.cmcc.aoe.push.AOEService");
        ResolveInfo latestInfo = ServiceUtils.getLatestService(applicationContext);

        // With neither identifier present, no binding is attempted and init returns -2.
        if (ServiceUtils.getIMEI(applicationContext) == null
                && ServiceUtils.getMAC(applicationContext) == null) {
            rc = -2;
        } else if (serviceRunning) {
            // Compares the float service_version metadata with a 0.001 tolerance; for example, 1.2
            // against 1.2 counts as the latest, while 1.2 against 1.3 (a difference of 0.1) takes
            // the old-service branch.
            if (Math.abs(runningInfo.serviceInfo.metaData.getFloat("service_version") - latestInfo.serviceInfo.metaData
                    .getFloat("service_version")) < 0.001) {
                AOEDebugger.v("AOESDK", " Latest service is running ");
                // Already bound: register now and return its code; otherwise bind, and
                // registration happens in onServiceConnected.
                if (mIsBind) {
                    rc = register(appid, "", ""); // provider和version均为空，
                                                  // 相当于没有做区分。
                } else {
                    bindService(runningInfo);
                }
            } else {
                AOEDebugger.v("AOESDK", " Old service is running ");
                // The flag must be set before the close request, so that the restart broadcast
                // this triggers binds to the latest service without being counted as a restart.
                mBindLatestService = true;
                Intent i = new Intent();
                i.setClassName(runningInfo.serviceInfo.packageName, runningInfo.serviceInfo.name);
                Bundle bundle = new Bundle();
                bundle.putBoolean("CloseOldService", true);
                i.putExtra("bundle", bundle);
                mContext.startService(i);
            }
        } else {

            AOEDebugger.v("AOESDK", "Service is NOT running ");
            // If nothing is running and no service resolves, nothing is bound and rc stays 0.
            if (latestInfo != null) {
                bindService(latestInfo);
            }
        }
        return rc;
    }

    public static AoiCallback getmCallback() {
        return mCallback;
    }


    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        AoiSDK.mContext = mContext;
    }

    /**
     * Writes the global Common.HTTP_TAG that other classes read.
     */
    private static void setHttpTag(String httpTag){
        Common.HTTP_TAG = httpTag;
    }
    /**
     * Has effect only when called before init, because init copies httpTag into Common and the
     * settings.
     */
    public static void setHttps(boolean isHttps){
        if(isHttps){
            httpTag = "https://";
        }else{
            httpTag = "http://";
        }
    }
    public static String getmAppid() {
        return mAppid;
    }

    public static void setmAppid(String appid) {
        mAppid = appid;
    }

    /**
     * Sends code 31 with this SDK's Messenger before unbinding; returns -1 when not bound, and a
     * failed send is only logged.
     */
    public int uninit() {
        int rc = 0;
        if (mIsBind) {
            if ( mService != null ) {
                Message mComponentMsg = Message.obtain(null, 31);
                mComponentMsg.replyTo = mMessenger;
                try {
                    mService.send(mComponentMsg);
                } catch (RemoteException e) {
                    AOEDebugger.e("AoeSDK", e.getMessage());
                }
            }
            mContext.unbindService(mConnection);
            mIsBind = false;
        }else{
            rc = -1;
        }
        return rc;
    }

    /**
     * Stores appid, provider and version so onServiceConnected can re-send them after a restart.
     * The "06" statistics message goes out first; it quietly returns -4 when there is no service.
     * The register message is code 1, and its reply is code 2.
     */
    final int register(String appid, String provider, String version) {
        int rc = 0;
        mAppid = appid;
        mProvider = provider;
        mVersion = version;
        appStatistics("06", null);
        
        if (mService != null) {
            Bundle data = new Bundle();
            data.putString("appid", appid);
            data.putString("provider", provider);
            data.putString("version", version);
            Message mMsg = Message.obtain(null, 1, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);
            try {
                mService.send(mMsg);
                // mRegistered becomes true when the send succeeds, before the service replies.
                mRegistered = true;
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.toString());
            }
        } else {
            rc = -4;
        }
        return rc;
    }

    /**
     * Sends code 33; reply 34 clears mRegistered and calls onUnregister. A failed send is only
     * logged, and rc stays 0.
     */
    public int unregister(String appid) {
        int rc = 0;
        if(mService!=null){
            Bundle data = new Bundle();
            data.putString("appid", appid);
            
            Message mMsg = Message.obtain(null, 33, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);
            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        }else{
            rc = -4;
        }
        return rc;
    }

    /**
     * Sends code 7; reply 8 hands the returned bytes to onPostData.
     */
    public int postData(String appid, byte[] postData) {
        int rc = 0;
        if(mService!=null){
            Bundle data = new Bundle();
            data.putString("appid", appid);
            data.putByteArray("postData", postData);
    
            Message mMsg = Message.obtain(null, 7, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);
            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        }else{
            rc = -4;
        }
        return rc;
    }


    /**
     * Wraps one appid and flag in a single-entry map, for example ("app1", 1) becomes {app1=1},
     * and sends it through setPushStates.
     */
    public int setPushState(String appid, int stateFlag) {
        HashMap<String, Integer> states = new HashMap<String, Integer>();
        states.put(appid, Integer.valueOf(stateFlag));

        return setPushStates(states, appid);
    }

    /**
     * Uses the stored mAppid rather than a parameter, and shares code 42 with the tag calls, told
     * apart by the operation "ALIAS"; reply 43 calls onSetTags.
     */
    public int setAlias(ArrayList<String> alias) {
        int rc = 0;
        if ( mService != null ) {
            AOETags tags = new AOETags();
            tags.mAppid = mAppid;
            tags.mTagsOpr = "ALIAS";
            tags.mTags = alias;
    
            Bundle data = new Bundle();
            data.putString("appid", mAppid);
            data.putSerializable("tags", tags);
    
            Message mMsg = Message.obtain(null, 42, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);
    
            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        } else {
            rc = -4;
        }
        return rc;
    }

    /**
     * Sends the same "DEL" operation as delTags, so aliases and tags are deleted by the same
     * request.
     */
    public int delAlias(ArrayList<String> alias) {
        return delTags(alias);
    }

    /**
     * Operation "ADD" under code 42, for the appid from the last init or register.
     */
    public int setTags(ArrayList<String> tags) {
        int rc = 0;
        if ( mService != null ) {
            AOETags tagsInfo = new AOETags();
            tagsInfo.mAppid = mAppid;
            tagsInfo.mTagsOpr = "ADD";
            tagsInfo.mTags = tags;

            Bundle data = new Bundle();
            data.putString("appid", mAppid);
            data.putSerializable("tags", tagsInfo);

            Message mMsg = Message.obtain(null, 42, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);

            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        } else {
            rc = -4;
        }
        return rc;
    }

    /**
     * Operation "DEL" under code 42; reply 43 calls onSetTags.
     */
    public int delTags(ArrayList<String> tags) {
        int rc = 0;
        if ( mService != null ) {
            AOETags tagsInfo = new AOETags();
            tagsInfo.mAppid = mAppid;
            tagsInfo.mTagsOpr = "DEL";
            tagsInfo.mTags = tags;

            Bundle data = new Bundle();
            data.putString("appid", mAppid);
            data.putSerializable("tags", tagsInfo);

            Message mMsg = Message.obtain(null, 42, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);

            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        } else {
            rc = -4;
        }
        return rc;
    }

    /**
     * Sends code 11 with the map as a Serializable; reply 12 calls onSetPushState.
     */
    private int setPushStates(HashMap<String, Integer> states, String appid) {
        int rc = 0;
        if (mService != null) {
            Bundle data = new Bundle();
            data.putSerializable("pushStateMap", states);
            data.putString("appid", appid);
            Message mMsg = Message.obtain(null, 11, 0, 0);
            mMsg.replyTo = mMessenger;
            mMsg.setData(data);
            try {
                mService.send(mMsg);
            } catch (RemoteException e) {
                AOEDebugger.e("AoeSDK", e.getMessage());
            }
        } else {
            rc = -4;
        }
        return rc;
    }

    /**
     * PushType 1 passes the payload to onNotifyData, types 2 to 5 are shown as a system
     * notification, and any other type is ignored.
     */
    private void handleNotiMessage(Bundle data, int rc) {
        int ntfType = data.getInt("PushType");
        if (ntfType == 1) {
            String msgData = data.getString("notifyData");
            String pushProperty = data.getString("PushProperty");
            // When notifyData is null or blank, it falls back to the "content" field of the
            // PushProperty JSON, base64-decoded as UTF-8; if parsing fails, msgData keeps its old
            // value.
            if (msgData == null || TextUtils.isEmpty(msgData.trim())) {
                try {
                    JSONObject obj = new JSONObject(pushProperty);
                    String base64 = obj.getString("content"); // 取出content属性
                                                              // 并通过base64解码
                    byte[] by = Base64.decode(base64, Base64.DEFAULT);
                    String contentString = new String(by, "UTF-8");
                    msgData = contentString;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null msgData raises an exception inside this try, so the catch logs it and
            // onNotifyData is not called.
            try {
                AOEDebugger.d("AOESDK", "call onNotifyData");
                Log.e("notify", msgData);
                byte[] postData = msgData.getBytes("UTF-8");
                mCallback.onNotifyData(rc, postData);
            } catch (Exception e) {
                e.printStackTrace();
                AOEDebugger.e("AOESDK", "Notify exception, e = " + e);
            }
        }else if(ntfType == 2 || ntfType == 3 || 
                ntfType == 4 || ntfType == 5){
            String pushProperty = data.getString("PushProperty");
            String msgId = data.getString("MsgId");
            String taskId = data.getString("TaskId");
            Bitmap bitmap = data.getParcelable("PushPropertyImage");
            AOENotificationInfo noftInfo = new AOENotificationInfo();
            noftInfo.mType = ntfType;
            noftInfo.mProperty = pushProperty;
            noftInfo.mAppid = mAppid;
            noftInfo.mMsgId = msgId;
            noftInfo.mTaskId = taskId;
            // The image is optional and set only when the service supplied one.
            if(bitmap != null){
                noftInfo.mBitmap = bitmap;
            }
            AOENotificationUtil.showNotification(mContext, noftInfo);
        }
    }

    /**
     * Starts the service with the StartServiceOnly flag before binding, so it is also running as a
     * started service. Any exception is logged and mIsBind is left unchanged.
     */
    private void bindService(ResolveInfo info) {
        try {
            Intent intent = new Intent();
            intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            Bundle bundle = new Bundle();
            bundle.putBoolean("StartServiceOnly", true);
            intent.putExtra("bundle", bundle);

            mContext.startService(intent);
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            mIsBind = true;
        } catch (Exception e) {
            e.printStackTrace();
            AOEDebugger.e("AOESDK", "Bind service e: " + e.toString());
        }
    }


    /**
     * Shared by every bind call in this class, including the rebind from the restart receiver.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = new Messenger(service);
            try {
                // Code 30 carries this SDK's Messenger and is sent first, before any registration
                // message.
                Message msg = Message.obtain(null, 30);
                msg.replyTo = mMessenger;
                mService.send(msg);
                AOEDebugger.d("AOESDK", "onServiceConnected()");
                
                AOEDebugger.d("AOESDK", "mServiceRestart: "+mServiceRestart);
                AOEDebugger.d("AOESDK", "mRegistered: "+mRegistered);
                // After a restart, the stored appid, provider and version are re-sent with code 41
                // instead of calling register, so onInit is not fired again.
                if(mServiceRestart && mRegistered){//service重启后，需要重新发送注册消息
                    AOEDebugger.d("AOESDK", "SDK ReSend Register msg");
                    Bundle data = new Bundle();
                    data.putString("appid", mAppid);
                    data.putString("provider", mProvider);
                    data.putString("version", mVersion);
                    
                    Message mMsg = Message.obtain(null, 41, 0, 0);
                    mMsg.replyTo = mMessenger;
                    mMsg.setData(data);
                    
                    mService.send(mMsg);
                }
                
            } catch (RemoteException e) {
                if(e!=null && e.getMessage()!=null){
                    AOEDebugger.e("AOESDK",e.getMessage());
                }
            }
            
            // On a normal first connection, registers with an empty provider and version.
            if(!mServiceRestart){
                // 注册service
                register(mAppid, "", "");
                mServiceRestart = false;
            }
        }

        // With mService null, every request method returns -4 until the service reconnects.
        public void onServiceDisconnected(ComponentName className) {
            AOEDebugger.d("AOESDK", "onServiceDisconnected ");
            mService = null;
        }
    };

    /**
     * Holds the SDK only through a WeakReference; each reply is dispatched by its what code.
     */
    static class IncomingHandler extends Handler {
        WeakReference<AoiSDK> mWRSdk;

        IncomingHandler(AoiSDK sdk) {
            mWRSdk = new WeakReference<AoiSDK>(sdk);
        }

        @Override
        public void handleMessage(Message msg) {
            AOEDebugger.d("AOESDK", "IncomingHandler handleMessage");
            AoiSDK sdk = mWRSdk.get();
            Bundle data = null;
            // errorCode mapping: 200 becomes 0; -5, -6 and -7 pass through; anything else becomes
            // -1, including a missing key, which getInt reads as 0.
            int rc = -5;
            data = msg.getData();
            if (data.getInt("errorCode") == 200) {
                rc = 0;
            } else if (data.getInt("errorCode") == -5) {
                rc = -5;
            } else if (data.getInt("errorCode") == -6) {
                rc = -6;
            } else if (data.getInt("errorCode") == -7) {
                rc = -7;
            } else {
                rc = -1;
            }
            switch (msg.what) {
                // onInit fires and the token is saved per appid only when the reply is not part of
                // a restart.
                case 2:
                    AOEDebugger.d("AOESDK", "Message type : AOE_MESSAGE_REG_RSP");
                    sdk.mRegistered = true;
                    String token = data.getString("token");
                    AOEDebugger.d("AOESDK", "token:"+token);
                    if(!sdk.mServiceRestart){
                        AOEDebugger.d("AOESDK", "call onInit");
                        mCallback.onInit(rc, token);
                        sdk.mServiceRestart = false;
                        AOESettingsUtil.putAppAOEToken(mContext, mAppid, token);
                    }
                    break;
                case 8:
                    byte[] postData = data.getByteArray("postData");
                    mCallback.onPostData(rc, postData);
                    break;
                case 34:
                    sdk.mRegistered = false;
                    mCallback.onUnregister(rc);
                    break;
                case 5:
                    AOEDebugger.d("AOESDK", "Message type : AOE_MESSAGE_NOTIFY");
                    sdk.handleNotiMessage(data, rc);
                    break;
                case 12:
                    mCallback.onSetPushState(rc);
                    break;
                case 43:
                    mCallback.onSetTags(rc);
                    break;
                // The service asks this SDK to drop it: marked as a restart, then uninit sends 31
                // and unbinds; the later restart broadcast rebinds.
                case 32:
                    sdk.mServiceRestart = true;
                    AOEDebugger.d("AOESDK", "SDK unbind old service");
                    sdk.uninit();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Handler's no-argument constructor takes the constructing thread's Looper, so AoiSDK must be
     * created on a thread that has one; every outgoing message uses this Messenger as replyTo.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler(this));
    
    /**
     * Returns -1 for a null or empty type and -4 when there is no service; StaLogData is added
     * only when it is non-empty. Sent as code 45.
     */
    public int appStatistics(String staType, String staData){
        int rc = 0;
        if(staType == null || staType.length()<=0){
            rc = -1;
        }else{
            if ( mService != null ) {
                Bundle data = new Bundle();
                data.putString("appid", mAppid);
                data.putString("StaType", staType);
                if(staData != null && staData.length()>0){
                    data.putString("StaLogData", staData);
                }
                
                Message mMsg = Message.obtain(null, 45, 0, 0);
                mMsg.replyTo = mMessenger;
                mMsg.setData(data);
                try {
                    mService.send(mMsg);
                } catch (RemoteException e) {
                    if(e!=null && e.getMessage() != null){
                        AOEDebugger.e("AoeSDK",e.getMessage());
                    }
                }
            }else{
                rc = -4;
            }
        }
        return rc;
    }

}
