package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.view.View;

/**
 * [MyActivityServiceView 的处理点击事件的内部类]
 * 
 */
class DismissAndFinishClickListener implements View.OnClickListener {

	DismissAndFinishClickListener(MyActivityServiceView myActivityServiceView) {
		this.page = myActivityServiceView;
	}

	final MyActivityServiceView page;

	@Override
	public void onClick(View v) {
		// 如果此时正在加载,则关闭dialog，关闭activity
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			// A click while no dialog is showing does nothing. pageContext must be an Activity, or
			// the cast throws ClassCastException.
			page.progressDialog.dismiss();
			((Activity) page.pageContext).finish();
		}
	}
}
