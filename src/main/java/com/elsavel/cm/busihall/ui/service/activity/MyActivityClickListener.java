/*
 * Forwards every click to the finishWithRedirect method of the MyActivity instance given to the
 * constructor, ignoring which view was clicked.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

/**
 * [MyActivity 的处理点击事件的内部类]
 * 
 */
class MyActivityClickListener implements View.OnClickListener {

	MyActivityClickListener(MyActivity myActivityPage) {
		this.activity = myActivityPage;
	}

	final MyActivity activity;

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
