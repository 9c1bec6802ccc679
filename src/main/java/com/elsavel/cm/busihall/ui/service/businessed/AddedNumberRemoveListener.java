/*
 * Removes one added phone-number row from the heart-talk screen's root layout and lowers the
 * activity's itemCount by one, so the count drops with each removed row.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class AddedNumberRemoveListener implements android.view.View.OnClickListener {

	final HeartTalkClickListener	listener;
	private final View				newPhoneLayoutRoot;

	AddedNumberRemoveListener(HeartTalkClickListener hearttalkclicklistener, View view) {
		listener = hearttalkclicklistener;
		newPhoneLayoutRoot = view;
	}

	@Override
	public void onClick(android.view.View v) {
		listener.activity.rootLayout.removeView(newPhoneLayoutRoot);
		listener.activity.itemCount--;
	}
}
