/*
 * Opens the SMS login page with bole set to false, dismisses the activity's dialog and logs the
 * tap. Unlike the dialog login listener, it leaves the query activity running.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServiceQueryLoginClickListener implements View.OnClickListener {

	private final ServiceQueryActivity activity;
	
	ServiceQueryLoginClickListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		intent.putExtra("bole", false);
		activity.startActivity(intent);
		activity.dismissDialog();
		WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "立即登录");
	}

}
