/*
 * Sends the user from the recharge history screen to the SMS login activity. The error dialog is
 * hidden first if it is showing, and the history screen is finished so going back does not return
 * to it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 去登录点击
 * 
 *
 *
 */
class ServiceRechargeHistoryLoginClick implements OnClickListener {
	
	final ServiceRechargeHistory owner;
	


	ServiceRechargeHistoryLoginClick(ServiceRechargeHistory owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		if(owner.errorDialog != null && owner.errorDialog.isShowing()){
			owner.errorDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(owner, LoginActivityWithShortMessage.class);
		owner.startActivity(intent);
		owner.finish();
	}

}
