/*
 * Login-button handler for ServiceDSSWPwdActivity. It hides any showing dialog, opens
 * LoginActivityWithShortMessage, then finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 
 * 
 *实名制门限验证activity登录按钮监听
 */
class PwdLoginClickListener implements View.OnClickListener{

	private final ServiceDSSWPwdActivity activity;
	PwdLoginClickListener(ServiceDSSWPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// 在登录DIALOG时应该把已有的DIALOG取消
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		// Finishing after startActivity takes this screen off the back stack, so going back from
		// login does not return here.
		activity.finish();
	}
}
