package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import org.json.JSONObject;

/**
 * <ul>
 * 活动查询结果返回监听器
 * </ul>
 */

class ActivitiesResultListener implements RechargeDispatcher.ResultCallback {

	final RechargeFragment fragment;

	ActivitiesResultListener(RechargeFragment rechargeFragment) {
		fragment = rechargeFragment;
	}

	@Override
	public void onSuccess(JSONObject resultobj) {
		// The runnable is posted so that parsing and list updates run on the pageHandler's thread.
		fragment.pageHandler.post(new ActivitiesUpdateRunnable(this, resultobj));
	}

	@Override
	public void onError(String msg) {
		Message msgw = fragment.pageHandler.obtainMessage();
		// msg may be null, and case 1 then shows the fallback text.
		msgw.what = 1;
		msgw.obj = msg;
		fragment.pageHandler.sendMessage(msgw);
	}

}
