package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * [MyActivityServiceView 的处理点击事件的内部类]
 * 
 */
class LoginRedirectClickListener implements View.OnClickListener {

	LoginRedirectClickListener(MyActivityServiceView myActivityServiceView) {
		this.page = myActivityServiceView;
	}

	final MyActivityServiceView page;

	@Override
	public void onClick(View v) {
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			page.progressDialog.dismiss();
		}
		// The redirect and finish run whether or not the dialog was showing. Login is started
		// before finishing, and pageContext must be an Activity for the cast.
		Intent intent = new Intent();
		intent.setClass(page.pageContext, LoginActivityWithShortMessage.class);
		page.pageContext.startActivity(intent);
		((Activity) page.pageContext).finish();
	}
}
