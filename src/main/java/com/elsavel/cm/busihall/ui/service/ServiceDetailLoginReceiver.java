/*
 * Broadcast receiver that reloads the detail only when the intent action ends with the
 * login-success group-status string. For every broadcast, matching or not, it resets the title bar
 * text to the detail's title.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceDetailLoginReceiver extends BroadcastReceiver {

	final ServiceBusinessDetail detail;

	ServiceDetailLoginReceiver(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().endsWith(
				"com.elsavel.cm.login.success.query.group.status")) {
			detail.requestDetail();
		}
		detail.barInfoView.setText(detail.title);
	}
}
