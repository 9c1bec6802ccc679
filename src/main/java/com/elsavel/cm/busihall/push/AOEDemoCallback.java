/*
 * Receives the push SDK's result callbacks and reports each one to the user as a long Toast on the
 * stored Context, logging some of them under TAG. Every handler that checks its code treats 0 as
 * success; onInit only logs and shows nothing. Payload bytes in onPostData and onNotifyData are
 * turned into text, then both logged and shown, so the Context given to the constructor must be
 * able to display toasts whenever the SDK calls back.
 */
package com.elsavel.cm.busihall.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.aoe.push.aoeSDK.AoiCallback;

@SuppressWarnings("deprecation")
public class AOEDemoCallback implements AoiCallback {

	private static final String TAG = "AOEDemoCallback";
	private Context mContext;
	
	public AOEDemoCallback(Context aContext)
	{
		mContext = aContext;
	}
	
	@Override
	public void onInit(int aResultCode, String aToken) {
		Log.d(TAG,"onInit = " + aResultCode + ", token: " + aToken);
	}

	@Override
	public void onUnregister(int aResultCode) {
		if ( aResultCode == 0) {
			Toast.makeText(mContext, "成功注销", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(mContext, "注销失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPostData(int aResultCode, byte[] aBuff) {
		// Decoded with the platform default charset; the same text is logged and, on success,
		// shown in the toast.
		String buf = new String(aBuff);
		Log.d(TAG,"onPostData = " + aResultCode + " buf:" + buf);
		if (aResultCode == 0) {
			Toast.makeText(mContext, "上行数据发送成功" + " buf = " + buf, Toast.LENGTH_LONG).show();
		}
		else if (aResultCode == -5){
			Toast.makeText(mContext, "发送队列满", Toast.LENGTH_LONG).show();
		}
		else if (aResultCode == -6){
			Toast.makeText(mContext, "超时", Toast.LENGTH_LONG).show();
		}
		else if (aResultCode == -7){
			Toast.makeText(mContext, "发送消息过长", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(mContext, "上行数据发送失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onNotifyData(int aResultCode, byte[] aBuff) {
		String buf = new String(aBuff);
		Log.d(TAG,"onNotifyData = "+ aResultCode + " buf:" + buf);
		if (aResultCode == 0) {
			Toast.makeText(mContext, "收到服务器发送的下行数据" + " buff = " + buf, Toast.LENGTH_LONG).show();
		}
		else{
			Toast.makeText(mContext, "服务器发送的下行数据接收失败",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSetPushState(int arg0) {
		Log.d(TAG,"onSetPushState = " + arg0);
		if (0 == arg0) {
			Toast.makeText(mContext, "Push状态设置成功", Toast.LENGTH_LONG).show();
		}
		else if (-6 == arg0){
			Toast.makeText(mContext, "超时", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(mContext, "Push状态设置失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSetTags(int arg0) {
		if ( 0 == arg0) {
			Toast.makeText(mContext, "Tag设置成功", Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(mContext, "Tag设置失败", Toast.LENGTH_LONG).show();
		}
	}

}
