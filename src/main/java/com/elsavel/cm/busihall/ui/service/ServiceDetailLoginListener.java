/*
 * Click handler that opens LoginActivityWithShortMessage from the detail screen, with bole set to
 * false and return_befor_login set to 206, then dismisses the detail dialog. The detail activity
 * itself stays open.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServiceDetailLoginListener implements View.OnClickListener {

	final ServiceBusinessDetail detail;

	ServiceDetailLoginListener(ServiceBusinessDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detail,LoginActivityWithShortMessage.class);
		intent.putExtra("bole", false);
		intent.putExtra("return_befor_login", 206);
		detail.startActivity(intent);
		detail.dismissDialog();
	}
}
